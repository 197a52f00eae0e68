package com.dranenor.speedtestengine.reporting;

import io.reactivex.Single;

/**
 * The name of the internet provider as shown to the user, and the source it was taken from.
 */
public final class IspInfo {

    public static final Factory FACTORY = new Factory();

    private final String displayProvider;
    private final int providerSource;

    private IspInfo(String displayProvider, int providerSource) {
        this.displayProvider = displayProvider;
        this.providerSource = providerSource;
    }

    public String getDisplayProvider() {
        return displayProvider;
    }

    public int getProviderSource() {
        return providerSource;
    }

    /**
     * Gives the current ISP info when subscribed.
     */
    public interface IspInfoProvider {
        Single<IspInfo> rxSingleIspInfo();
    }

    /**
     * Holds the current ISP info.
     */
    public interface HasIspInfo {
        IspInfo ispInfo();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * No provider name, from source 0.
         */
        public IspInfo empty() {
            return new IspInfo(null, 0);
        }

        public IspInfo fromValues(String displayProvider, int providerSource) {
            return new IspInfo(displayProvider, providerSource);
        }
    }
}
