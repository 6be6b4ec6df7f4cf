package com.cyvodex.ad;

import static com.cyvodex.ad.NotNullChecks.checkNotNull;

/**
 * Helper that wraps the subchannels it creates so that their state updates also reach the
 * health listener passed in the creation arguments.
 */
@Internal
public final class HealthCheckingLoadBalancer extends ForwardingLoadBalancer {
    public final io.grpc.l.f helper;

    public HealthCheckingLoadBalancer(io.grpc.l.f helper) {
        this.helper = checkNotNull(helper, "helper");
    }

    @Override
    public io.grpc.l.j f(io.grpc.l.b args) {
        // Without a health listener in the arguments, the subchannel is returned unwrapped.
        io.grpc.l.l_2 stateListener =
                args.c(io.grpc.l.c_3);

        io.grpc.l.j subchannel = super.f(args);

        // A subchannel that already reports the health attribute was wrapped further down;
        // wrapping it again would deliver each state update to the health listener twice.
        if (stateListener != null && subchannel.d().b(io.grpc.l.d) == null) {
            // Only subchannels not yet flagged with the health attribute get wrapped.
            subchannel = new HealthCheckingSubchannel(subchannel, stateListener);
        }

        return subchannel;
    }

    @Override
    public io.grpc.l.f getHelper() {
        return helper;
    }

    /** Subchannel that forwards state updates to both the start listener and the health listener. */
    @VisibleForTesting public static final class HealthCheckingSubchannel extends ForwardingSubchannel {
        public final io.grpc.l.j delegate;
        public final io.grpc.l.l_2 healthListener;

        public HealthCheckingSubchannel(io.grpc.l.j delegate,
                                        io.grpc.l.l_2 healthListener) {
            this.delegate = checkNotNull(delegate, "delegate");
            this.healthListener = checkNotNull(healthListener, "healthListener");
        }

        @Override
        public io.grpc.l.j delegate() {
            return delegate;
        }

        @Override
        public io.grpc.a d() {
            // Adds the health listener flag to the attributes.
            return super.d().g().d(io.grpc.l.d, true)
                    .a();
        }

        @Override
        public void i(final io.grpc.l.l_2 listener) {
            // For each update, the caller's listener runs before the health listener.
            delegate().i(new io.grpc.l.l_2() {
                @Override
                public void a(SubchannelState newState) {
                    listener.a(newState);
                    healthListener.a(newState);
                }
            });
        }
    }
}
