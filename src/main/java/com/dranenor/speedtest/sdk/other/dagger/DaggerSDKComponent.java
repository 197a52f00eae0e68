package com.dranenor.speedtest.sdk.other.dagger;

import dagger.internal.Preconditions;

/**
 * Builds the SDK's object graph, SdkComponentImpl, from its two modules. Both modules must be
 * given before build().
 */
public final class DaggerSDKComponent {
    private DaggerSDKComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private SDKModuleCommon sDKModuleCommon;

        private SDKModule sDKModule;

        private Builder() {
        }

        public Builder sDKModuleCommon(SDKModuleCommon sDKModuleCommon) {
            this.sDKModuleCommon = Preconditions.checkNotNull(sDKModuleCommon);
            return this;
        }

        public Builder sDKModule(SDKModule sDKModule) {
            this.sDKModule = Preconditions.checkNotNull(sDKModule);
            return this;
        }

        /**
         * @throws IllegalStateException when a module was not given
         */
        public SDKComponent build() {
            Preconditions.checkBuilderRequirement(sDKModuleCommon, SDKModuleCommon.class);
            Preconditions.checkBuilderRequirement(sDKModule, SDKModule.class);
            return new SdkComponentImpl(sDKModuleCommon, sDKModule, 0);
        }
    }
}
