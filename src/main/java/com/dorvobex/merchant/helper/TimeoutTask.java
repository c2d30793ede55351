/*
 * Fires the owning LocationHelper's callback once after about 17 seconds, whether or not any fix
 * arrived and whether or not locating was stopped.
 */
package com.dorvobex.merchant.helper;

class TimeoutTask implements Runnable {

    final LocationHelper owner;

    TimeoutTask(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean running = true;
        int waitTime = 0;
        while (running) {
            try {
                Thread.sleep(1000);
                // waitTime is checked before it is incremented, so it exceeds 15 only on the 17th
                // one-second sleep.
                if (waitTime > 15) {
                    running = false;
                    if (owner.callback != null) {
                        owner.callback.onCallback();
                    }
                }
                waitTime++;
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop resumes without counting that pass.
                e.printStackTrace();
            }
        }
    }
}
