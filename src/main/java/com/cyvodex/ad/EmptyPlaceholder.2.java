package com.cyvodex.ad;

public class EmptyPlaceholder {
}
