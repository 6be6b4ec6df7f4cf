package com.cyvodex.domain;

public final class R {
    private R() {
    }

    public static final class string {
        public static int a = 2131951691;

        private string() {
        }
    }
}
