/*
 * Event object that carries only an int type code, set at construction.
 */
package com.model.recording.network.entity;

public class HomeEvent {

    public  int type ;

    public HomeEvent(int type) {
        this.type = type;
    }
}
