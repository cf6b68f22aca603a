/*
 * Plain record of one running process: its name, pid, uid and whether it is in the foreground,
 * filled in by ProcessManagerCompat.
 */
package com.ly.freemusic_new.bean;

public class RepackAndroidAppProcess {
    public boolean foreground;
    public int uid;
    public String name;
    public int pid;

    /**
     * The parameter order is name, pid, uid, foreground, which differs from the field order.
     */
    public RepackAndroidAppProcess(String name, int pid, int uid, boolean foreground) {
        this.foreground = foreground;
        this.uid = uid;
        this.name = name;
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "RepackAndroidAppProcess{" +
                "foreground=" + foreground +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", pid=" + pid +
                '}';
    }
}
