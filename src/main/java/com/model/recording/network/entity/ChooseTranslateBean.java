/*
 * Describes one selectable translation option, where the constructor sets only name and the other
 * fields keep their defaults.
 */
package com.model.recording.network.entity;

public class ChooseTranslateBean {

  public int id;

  public  String name;
  public String  language;//zh en
  public String  drawableName;

  public ChooseTranslateBean(String name) {
    this.name = name;
  }

}
