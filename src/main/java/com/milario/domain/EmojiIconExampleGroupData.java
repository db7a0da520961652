package com.milario.domain;

import com.velnovia.domain.Emojicon;

import java.util.List;

import app.resource.EmojiResources;

/**
 * 表情面板里的大表情组
 */
public class EmojiIconExampleGroupData {
    public static List<Emojicon> getData() {
        return EmojiResources.getBigSmileys();
    }
}
