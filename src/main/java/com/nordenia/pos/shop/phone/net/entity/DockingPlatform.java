/*
 * Holds five independent on/off docking flags, one per target named by the field suffixes, each
 * with a plain getter and setter. Nothing here links the flags, so any mix of true and false can
 * be stored.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class DockingPlatform {
    /**
     * Every flag starts false until its setter runs, so an object that was never filled in reports
     * no docking at all.
     */
    private boolean IsDockingELMR;
    private boolean IsDockingMall;
    private boolean IsDockingZCM;
    private boolean IsDockingMT;
    private boolean IsDockingELM;


    public boolean isDockingELMR() {
        return IsDockingELMR;
    }

    public void setDockingELMR(boolean dockingELMR) {
        IsDockingELMR = dockingELMR;
    }

    public boolean isDockingMall() {
        return IsDockingMall;
    }

    public void setDockingMall(boolean dockingMall) {
        IsDockingMall = dockingMall;
    }

    public boolean isDockingZCM() {
        return IsDockingZCM;
    }

    public void setDockingZCM(boolean dockingZCM) {
        IsDockingZCM = dockingZCM;
    }

    public boolean isDockingMT() {
        return IsDockingMT;
    }

    public void setDockingMT(boolean dockingMT) {
        IsDockingMT = dockingMT;
    }

    public boolean isDockingELM() {
        return IsDockingELM;
    }

    public void setDockingELM(boolean dockingELM) {
        IsDockingELM = dockingELM;
    }
}
