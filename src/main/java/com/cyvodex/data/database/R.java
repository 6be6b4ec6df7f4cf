package com.cyvodex.data.database;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int A = 2131231798;
        public static int B = 2131231804;
        public static int C = 2131231814;
        public static int D = 2131231815;
        public static int E = 2131231816;
        public static int F = 2131231817;
        public static int G = 2131231819;
        public static int H = 2131231820;
        public static int I = 2131231824;
        public static int J = 2131231825;
        public static int K = 2131231826;
        public static int L = 2131231827;
        public static int M = 2131231828;
        public static int N = 2131231832;
        public static int O = 2131231833;
        public static int P = 2131231840;
        public static int Q = 2131231842;
        public static int a = 2131231647;
        public static int b = 2131231648;
        public static int c = 2131231649;
        public static int d = 2131231652;
        public static int e = 2131231655;
        public static int f = 2131231656;
        public static int g = 2131231657;
        public static int h = 2131231674;
        public static int i = 2131231691;
        public static int j = 2131231698;
        public static int k = 2131231699;
        public static int l = 2131231714;
        public static int m = 2131231721;
        public static int n = 2131231722;
        public static int o = 2131231723;
        public static int p = 2131231724;
        public static int q = 2131231734;
        public static int r = 2131231735;
        public static int s = 2131231736;
        public static int t = 2131231737;
        public static int u = 2131231738;
        public static int v = 2131231739;
        public static int w = 2131231740;
        public static int x = 2131231762;
        public static int y = 2131231763;
        public static int z = 2131231789;

        private drawable() {
        }
    }
}
