/*
 * Model of an Android notification channel group with an id, name, description, blocked flag and
 * the ChannelItems belonging to it. It is either read from a platform NotificationChannelGroup,
 * with the API level deciding which fields can be read, or built from an id through the Builder;
 * toPlatform() converts it back. Platform calls go through the nested Api28 and PlatformApi
 * classes, each marked with the API level its calls need.
 */
package com.cyvodex.ad;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationGroup {
    public final String id;
    public CharSequence name;
    public String description;
    public boolean blocked;
    /**
     * Stays the immutable empty list unless a platform constructor replaces it, so groups made
     * from an id or by the Builder have no channels, and adding to their list throws
     * UnsupportedOperationException.
     */
    public List<ChannelItem> channels = Collections.emptyList();

    @RequiresApi(Build.VERSION_CODES.P) // NotificationChannelGroup requires API 28 for some of the APIs we use
    public NotificationGroup(@NonNull NotificationChannelGroup platformGroup) {
        // From API 28 the channels are read from the group itself, so this empty list is not used
        // there.
        this(platformGroup, Collections.emptyList());
    }

    @RequiresApi(Build.VERSION_CODES.O) // NotificationChannel requires API 26
    public NotificationGroup(@NonNull NotificationChannelGroup platformGroup,
                      @NonNull List<NotificationChannel> platformChannels) {
        this(PlatformApi.getId(platformGroup));
        this.name = PlatformApi.getName(platformGroup);
        // Description and blocked state can only be read from API 28; below that they stay null
        // and false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.description = Api28.getDescription(platformGroup);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.blocked = Api28.isBlocked(platformGroup);
            // Below API 28 the caller must pass in the channels; in both branches buildChannels
            // keeps only those whose group id equals this group's id.
            this.channels = buildChannels(PlatformApi.getChannels(platformGroup));
        } else {
            this.channels = buildChannels(platformChannels);
        }
    }

    public NotificationGroup(@NonNull String id) {
        this.id = Validation.requireValid(id);
    }

    @RequiresApi(Build.VERSION_CODES.O) // NotificationChannel requires API 26
    public final List<ChannelItem> buildChannels(List<NotificationChannel> notificationChannels) {
        // Always returns a new mutable list. Example: from channels in groups "a", "b" and no
        // group, a group with id "a" keeps only the first, since a null group id never equals this
        // id.
        final List<ChannelItem> channels = new ArrayList<>();
        for (NotificationChannel channel : notificationChannels) {
            if (this.id.equals(PlatformApi.getChannelGroup(channel))) {
                channels.add(new ChannelItem(channel));
            }
        }
        return channels;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public CharSequence getName() {
        return name;
    }

    public boolean isBlocked() {
        return blocked;
    }

    @NonNull
    public List<ChannelItem> getChannels() {
      // Returns the stored list itself, not a copy, so changes a caller makes show up in this
      // group.
      return channels;
    }

    public NotificationChannelGroup toPlatform() {
        // Only id, name and, from API 28, the description are written to the platform group;
        // blocked and channels are not carried over.
        final NotificationChannelGroup platformGroup =
                PlatformApi.create(id, name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Api28.setDescription(platformGroup, description);
        }

        return platformGroup;
    }

    @NonNull
    public Builder toBuilder() {
        // Copies id, name and description only, so the built group loses the blocked flag and its
        // channels.
        return new Builder(id)
                .setName(name)
                .setDescription(description);
    }

    /**
     * Builder for {@link NotificationGroup}
     */
    public static class Builder {

        /**
         * Setters write straight into this one instance, so build() returns the same object each
         * time and later setter calls still change a group already returned.
         */
        public final NotificationGroup notificationGroup;

        /**
         * Creates the builder for {@link NotificationGroup}
         *
         * @param id identifier to create the group
         */
        public Builder(@NonNull String id) {
            this.notificationGroup = new NotificationGroup(id);
        }

        /**
         * Returns the constructed {@link NotificationGroup}
         */
        @NonNull
        public NotificationGroup build() {
            return notificationGroup;
        }

        /**
         * Sets the optional groups description
         */
        @NonNull
        public Builder setDescription(@Nullable String description) {
            notificationGroup.description = description;
            return this;
        }

        /**
         * Sets the optional groups name
         */
        @NonNull
        public Builder setName(@Nullable CharSequence name) {
            notificationGroup.name = name;
            return this;
        }
    }

    /**
     * Wrappers for NotificationChannelGroup methods added in API 28; every call above is guarded
     * by an SDK_INT check.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    public static class Api28 {

        private Api28() {
        }

        @DoNotInline
        public static void setDescription(
                NotificationChannelGroup platformGroup,
                String description) {
            platformGroup.setDescription(description);
        }

        @DoNotInline
        public static String getDescription(
                NotificationChannelGroup platformGroup) {
            return platformGroup.getDescription();
        }

        @DoNotInline
        public static boolean isBlocked(NotificationChannelGroup platformGroup) {
            return platformGroup.isBlocked();
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static class PlatformApi {
        private PlatformApi() {
        }

        @DoNotInline
        public static NotificationChannelGroup create(
                String id, CharSequence name) {
            return new NotificationChannelGroup(id, name);
        }

        @DoNotInline
        public static String getId(NotificationChannelGroup group) {
            return group.getId();
        }

        @DoNotInline
        public static CharSequence getName(NotificationChannelGroup group) {
            return group.getName();
        }

        @DoNotInline
        public static List<NotificationChannel> getChannels(NotificationChannelGroup platformGroup) {
            return platformGroup.getChannels();
        }

        @DoNotInline
        public static String getChannelGroup(NotificationChannel channel) {
            return channel.getGroup();
        }
    }
}
