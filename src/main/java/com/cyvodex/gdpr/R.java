package com.cyvodex.gdpr;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int a = 2130968926;
        public static int b = 2130968927;
        public static int c = 2130968928;
        public static int d = 2130968929;
        public static int e = 2130968930;
        public static int f = 2130968931;
        public static int g = 2130968932;
        public static int h = 2130968933;
        public static int i = 2130968934;

        private attr() {
        }
    }

    public static final class bool {
        public static int a = 2131034120;

        private bool() {
        }
    }

    public static final class color {
        public static int a = 2131099675;
        public static int b = 2131099825;
        public static int c = 2131099826;
        public static int d = 2131099827;

        private color() {
        }
    }

    public static final class font {
        public static int a = 2131296256;
        public static int b = 2131296257;

        private font() {
        }
    }

    public static final class id {
        public static int a = 2131362204;
        public static int b = 2131362205;
        public static int c = 2131362206;
        public static int d = 2131362207;
        public static int e = 2131362570;
        public static int f = 2131363214;

        private id() {
        }
    }

    public static final class layout {
        public static int a = 2131558428;

        private layout() {
        }
    }

    public static final class string {
        public static int A = 2131952320;
        public static int B = 2131952321;
        public static int C = 2131952322;
        public static int D = 2131952323;
        public static int E = 2131952324;
        public static int F = 2131952325;
        public static int G = 2131952326;
        public static int H = 2131952327;
        public static int I = 2131952328;
        public static int J = 2131952329;
        public static int K = 2131952742;
        public static int a = 2131952032;
        public static int b = 2131952033;
        public static int c = 2131952296;
        public static int d = 2131952297;
        public static int e = 2131952298;
        public static int f = 2131952299;
        public static int g = 2131952300;
        public static int h = 2131952301;
        public static int i = 2131952302;
        public static int j = 2131952303;
        public static int k = 2131952304;
        public static int l = 2131952305;
        public static int m = 2131952306;
        public static int n = 2131952307;
        public static int o = 2131952308;
        public static int p = 2131952309;
        public static int q = 2131952310;
        public static int r = 2131952311;
        public static int s = 2131952312;
        public static int t = 2131952313;
        public static int u = 2131952314;
        public static int v = 2131952315;
        public static int w = 2131952316;
        public static int x = 2131952317;
        public static int y = 2131952318;
        public static int z = 2131952319;

        private string() {
        }
    }

    public static final class style {
        public static int a = 2132017483;
        public static int b = 2132017488;
        public static int c = 2132017489;
        public static int d = 2132017490;
        public static int e = 2132017491;
        public static int f = 2132017492;
        public static int g = 2132017589;
        public static int h = 2132017902;
        public static int i = 2132018129;
        public static int j = 2132018558;
        public static int k = 2132018559;

        private style() {
        }
    }
}
