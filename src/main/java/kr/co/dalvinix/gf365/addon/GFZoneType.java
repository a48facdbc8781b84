package kr.co.dalvinix.gf365.addon;

/**
 * GF365 Service 를 위한 서버와 연결
 * 서버 실행 시 개발(works)이나 상용(live) 설정에 따라 서버 구분
 */
public enum GFZoneType {

    LIVE {
        @Override
        public String getZone() {
            // Zone strings are matched case-insensitively by getZone(String).
            return "live";
        }
    },

    WORKS {
        @Override
        public String getZone() {
            return "works";
        }
    };

    public abstract String getZone();

    /**
     * zone 문자열에 해당하는 GFZoneType 을 반환하는 메소드 (대소문자 무시)
     * @param type - zone 문자열
     * @return - 일치하는 zone 타입, 없으면 null
     */
    public static GFZoneType getZone(String type) {

        // Reverse lookup; type must not be null, and an unknown string returns null.
        GFZoneType[] zoneType = GFZoneType.values();

        for(int i = 0; i < zoneType.length; i++) {
            if(type.equalsIgnoreCase(zoneType[i].getZone())) {
                return zoneType[i];
            }
        }

        return null;
    }
}
