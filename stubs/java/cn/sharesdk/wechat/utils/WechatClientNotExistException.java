// Stand-in for ShareSDK's WechatClientNotExistException: the error a WeChat share reports when WeChat is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
