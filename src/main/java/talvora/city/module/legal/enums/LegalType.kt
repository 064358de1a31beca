/*
 * Enumerates the kinds of legal document. Each kind maps to a lowerCamelCase string key in its
 * type property, such as "imprint" for IMPRINT.
 */
package talvora.city.module.legal.enums

enum class LegalType(val type: String) {
  PRIVACY_APP("privacyApp"),
  LEGAL_NOTICE("legalNotice"),
  IMPRINT("imprint"),
  PRIVACY_POLICY_TICKETING_AND_GENERAL_TERMS_TICKETING("privacyPolicyTicketingAndGeneralTermsTicketing"),
  PRIVACY_POLICY_TICKETING("privacyPolicyTicketing"),
  GENERAL_TERMS_TICKETING("generalTermsTicketing"),
  PRIVACY_POLICY_DEFECT_REPORT("privacyPolicyDefectReport"),
  ACCESSIBILITY("accessibility")
}
