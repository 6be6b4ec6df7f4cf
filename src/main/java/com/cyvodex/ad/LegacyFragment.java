package com.cyvodex.ad;

import android.app.Fragment;

import java.util.Collections;
import java.util.Set;

/**
 * Deprecated {@link Fragment} that no longer holds a {@link Member}.
 */
@Deprecated
public class LegacyFragment extends Fragment {

    /**
     * Gets the host {@link Member} for this {@link LegacyFragment}.
     *
     * @return {@code null}
     */
    @Nullable3
    @Deprecated
    public Member getHost() {
        return null;
    }

    /**
     * Gets a {@link MemberProvider} whose members are always empty.
     *
     * @return a provider returning {@code Collections.emptySet()}
     */
    @NonNull3
    @Deprecated
    public MemberProvider getProvider() {
        // Each call builds a new provider, so do not compare providers by identity. The returned
        // set is the shared immutable empty set, so adding to it throws.
        return new MemberProvider() {
            @Override
            @NonNull3
            public Set<Member> getMembers() {
                return Collections.emptySet();
            }
        };
    }

    /**
     * Does nothing.
     *
     * @param host ignored
     */
    @Deprecated
    public void setHost(@Nullable3 Member host) {
        // No-op.
    }
}
