/*
 * Plain holder for one selectable popup item: icon name, id and label.
 */
package com.quaronia.audiotxt.network.entity;

public class PopupSelectBean {
    public String drawableName;
    public int id;
    public String name;
}
