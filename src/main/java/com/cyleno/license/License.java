package com.cyleno.license;

/**
 * Answers whether the program may use its licensed features.
 */
public final class License {

    private License() {}

    /**
     * @param now the time to check, in milliseconds
     * @return true only while an activated license is installed and not expired at <code>now</code>
     */
    public static boolean isValid(long now) {
        LicenseImpl license = LicenseManager.getInstalledLicense();
        return license != null && license.isValid(now);
    }
}
