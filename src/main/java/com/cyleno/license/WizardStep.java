package com.cyleno.license;

/**
 * The steps of the license activation wizard, in the order of the step labels.
 */
enum WizardStep {
    LICENSE_KEY,
    ACTIVATION,
    RESULT
}
