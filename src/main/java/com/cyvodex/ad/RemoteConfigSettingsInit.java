package com.cyvodex.ad;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteConfigSettingsInit extends LambdaBase implements SingleArgFunction {
    public static final RemoteConfigSettingsInit INSTANCE = new RemoteConfigSettingsInit();

    public RemoteConfigSettingsInit() {
        // The arity is 1 because invoke takes only the settings builder.
        super(1);
    }

    // Leaves the settings at their defaults.
    public final void configure(@NotNullValue FirebaseRemoteConfigSettings.Builder $this$remoteConfigSettings) {
        NullChecks.checkParameterNotNull($this$remoteConfigSettings, "$this$remoteConfigSettings");
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a settings Builder throws ClassCastException. Always returns
        // the Unit value.
        configure((FirebaseRemoteConfigSettings.Builder) obj);
        return UnitValue.INSTANCE;
    }
}
