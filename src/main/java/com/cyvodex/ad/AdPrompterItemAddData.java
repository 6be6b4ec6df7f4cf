package com.cyvodex.ad;

/** An item added from an ad prompter. */
public record AdPrompterItemAddData(String provider) {
}
