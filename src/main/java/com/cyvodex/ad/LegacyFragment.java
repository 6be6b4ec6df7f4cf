package com.cyvodex.ad;

import android.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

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
    @Nullable
    @Deprecated
    public RequestManager getRequestManager() {
        return null;
    }

    /**
     * Gets a {@link MemberProvider} whose members are always empty.
     *
     * @return a provider returning {@code Collections.emptySet()}
     */
    @NonNull
    @Deprecated
    public RequestManagerTreeNode getProvider() {
        // Each call builds a new provider, so do not compare providers by identity. The returned
        // set is the shared immutable empty set, so adding to it throws.
        return new RequestManagerTreeNode() {
            @Override
            @NonNull
            public Set<RequestManager> getDescendants() {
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
    public void setRequestManager(@Nullable RequestManager host) {
        // No-op.
    }
}
