/*
 * Maps each supported store to its fixed strings from Constants: the lowercase type name that
 * callers send, a numeric store code, the GF365 app's URL scheme, its package name and its market
 * link. Each constant overrides the abstract getters, and the static getType(String) turns a store
 * name back into a constant.
 */
package kr.co.dalvinix.gf365.addon;

import kr.co.dalvinix.gf365.addon.environment.Constants;

/**
 * 게임의 스토어 타입
 *
 *  - Google Play : "googleplay"
 *  - OneStore : "onestore"
 */
public enum GFStoreType {
    /**
     * Google Play
     */
    GooglePlay {
        @Override
        public String getType() {
            return Constants.GF_ADDON__APP__STORE_TYPE_GOOGLEPLAY;
        }

        @Override
        public String getCode() {
            return Constants.GF_ADDON__APP__STORE_CODE_GOOGLEPLAY;
        }

        @Override
        public String getScheme() {
            return Constants.GF_ADDON__APP__GF365_GOOGLEPLAY_SCHEME;
        }

        @Override
        public String getPackageName() {
            return Constants.GF_ADDON__APP__GF365_GOOGLEPLAY_PNAME;
        }

        @Override
        public String getMarketLink() {
            return Constants.GF_ADDON__APP__GF365_GOOGLEPLAY_MLINK;
        }
    },
    /**
     * OneStore
     */
    OneStore {
        @Override
        public String getType() {
            return Constants.GF_ADDON__APP__STORE_TYPE_ONESTORE;
        }

        @Override
        public String getCode() {
            return Constants.GF_ADDON__APP__STORE_CODE_ONESTORE;
        }

        @Override
        public String getScheme() {
            return Constants.GF_ADDON__APP__GF365_ONESTORE_SCHEME;
        }

        @Override
        public String getPackageName() {
            return Constants.GF_ADDON__APP__GF365_ONESTORE_PNAME;
        }

        @Override
        public String getMarketLink() {
            return Constants.GF_ADDON__APP__GF365_ONESTORE_MLINK;
        }
    };

    /**
     * Name matched by getType(String), for example "googleplay" for GooglePlay.
     */
    public abstract String getType();
    /**
     * Numeric store code, for example "20100" for GooglePlay, which URLEnvironmet.getStateUrl
     * appends to the app-state URL.
     */
    public abstract String getCode();
    public abstract String getScheme();
    public abstract String getPackageName();
    public abstract String getMarketLink();

    /**
     * 스토어 타입 문자열에 해당하는 GFStoreType 을 반환한다. (대소문자 무시)
     * @param type - 스토어 타입 문자열
     * @return - 일치하는 스토어 타입, 없으면 null
     */
    public static GFStoreType getType(String type) {
        GFStoreType[] storeType = GFStoreType.values();

        for(int i = 0; i < storeType.length; i++) {
            // Matching ignores case, so "OneStore" and "ONESTORE" both return OneStore; a null
            // argument throws NullPointerException because equalsIgnoreCase is called on it.
            if(type.equalsIgnoreCase(storeType[i].getType())) {
                return storeType[i];
            }
        }

        // No match, including the empty string, returns null rather than a default store, so
        // callers must handle null.
        return null;
    }
}
