// Plain stand-in for the vendor library (Palm Athena), which is not on any public registry.
package tech.palm.lib.athena;

import android.content.Context;
import android.util.Log;

public final class AthenaImpl {

    private static final String TAG = "com.palm.id.log";
    private static final AthenaImpl INSTANCE = new AthenaImpl();

    private AthenaImpl() {
    }

    /** Returns the shared instance. */
    public static AthenaImpl getInstance(Context context) {
        return INSTANCE;
    }

    /** Logs an event name. */
    private void log(String event) {
        Log.d(TAG, "AthenaImpl " + event);
    }

    /** Logs the modify-nickname click. */
    public void modifyNicknameCl(String value) {
        log("modifyNicknameCl " + value);
    }

    /** Logs that remote config was received. */
    public void remoteConfigReceived(String value) {
        log("remoteConfigReceived " + value);
    }

    /** Logs the modify-MCC click. */
    public void modifyMccCl(String value) {
        log("modifyMccCl " + value);
    }

    /** Logs the modify-MCC show. */
    public void modifyMccShow() {
        log("modifyMccShow");
    }

    /** Logs the picture-verification click. */
    public void picVerifyCl() {
        log("picVerifyCl");
    }

    /** Logs the privacy-policy click. */
    public void privacyPolicyCl() {
        log("privacyPolicyCl");
    }

    /** Logs the user-agreement click. */
    public void userAgreementCl() {
        log("userAgreementCl");
    }

    /** Logs the old-user login success show. */
    public void oldUserLoginSuccessShow() {
        log("oldUserLoginSuccessShow");
    }

    /** Logs the hc network-invalid show. */
    public void hcNetworkInvalidShow() {
        log("hcNetworkInvalidShow");
    }

    /** Logs the pc network-invalid show. */
    public void pcNetworkInvalidShow() {
        log("pcNetworkInvalidShow");
    }

    /** Logs the user-center show. */
    public void userCenterShow() {
        log("userCenterShow");
    }

    /** Logs the TUDC upgrade show. */
    public void tudcUpgradeShow() {
        log("tudcUpgradeShow");
    }

    /** Logs the agreement-update show. */
    public void agreementUpShow(String value) {
        log("agreementUpShow " + value);
    }

    /** Logs the no-password show. */
    public void noPasswordShow(String value) {
        log("noPasswordShow " + value);
    }

    /** Logs the logout click. */
    public void logoutCl() {
        log("logoutCl");
    }

    /** Logs the personal-info click. */
    public void ucPersonalInfoCl() {
        log("ucPersonalInfoCl");
    }

    /** Logs the electronic-insurance click. */
    public void ucEleInsuranceCl() {
        log("ucEleInsuranceCl");
    }

    /** Logs the account-security click. */
    public void ucAccountSecurityCl() {
        log("ucAccountSecurityCl");
    }

    /** Logs the privacy click. */
    public void ucPrivacyCl() {
        log("ucPrivacyCl");
    }

    /** Logs the cloud click. */
    public void ucCloudCl() {
        log("ucCloudCl");
    }

    /** Logs the modify-photo click. */
    public void ucModifyPhotoCl() {
        log("ucModifyPhotoCl");
    }
}
