// Stand-in for the SMSSDK (MobSMS) EventHandler: afterEvent(event, result, data) receives each request's answer.
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
