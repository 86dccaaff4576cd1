package com.cyleno.license;

/**
 * What the license activation wizard collects: the entered key and the license the server issued for it.
 */
final class ActivationData {
    private String licenseKey;
    private LicenseImpl license;

    String getLicenseKey() {return licenseKey;}

    void setLicenseKey(String licenseKey) {this.licenseKey = licenseKey;}

    LicenseImpl getLicense() {return license;}

    void setLicense(LicenseImpl license) {this.license = license;}
}
