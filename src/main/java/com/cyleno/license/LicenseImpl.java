package com.cyleno.license;

import java.util.Date;

/**
 * A license as issued by the license server for an activated key.
 */
final class LicenseImpl {
    private final Date expirationDate;

    LicenseImpl(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    /** @return the expiration date, or null when the license never expires */
    Date getExpirationDate() {return expirationDate;}

    boolean isValid(long now) {
        return expirationDate == null || expirationDate.getTime() > now;
    }
}
