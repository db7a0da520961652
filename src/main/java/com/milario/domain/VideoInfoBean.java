/*
 * Holds basic facts about one video in public fields, and is serializable with a fixed version id.
 */
package com.milario.domain;

import java.io.Serializable;

public class VideoInfoBean implements Serializable{
    private static final long serialVersionUID = 10000L;
    public int id;
    public int duration;
    public long size;
    public String data;
    public String name;
    public String title;
}
