package com.cyleno.license;

import java.util.Date;

/**
 * A license as issued by the license server for an activated key.
 */
final class LicenseImpl {
    private final String key;
    private final boolean activated;
    private final Date expirationDate;

    LicenseImpl(String key, boolean activated, Date expirationDate) {
        this.key = key;
        this.activated = activated;
        this.expirationDate = expirationDate;
    }

    String getKey() {return key;}

    boolean isActivated() {return activated;}

    /** @return the expiration date, or null when the license never expires */
    Date getExpirationDate() {return expirationDate;}

    boolean isValid(long now) {
        return activated && (expirationDate == null || expirationDate.getTime() > now);
    }
}
