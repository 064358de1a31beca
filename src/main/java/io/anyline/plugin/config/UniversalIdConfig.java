/*
 * Gathers universal ID settings: which layouts are allowed, optional settings for the mrz,
 * drivingLicense, idFront and insuranceCard layouts, the alphabet, and whether face detection is
 * on. Moshi binds each field to its JSON key, and @Valid makes validation descend into the layout
 * objects. Two fields start with values whenever the constructor runs: alphabet latin and
 * faceDetectionEnabled false. A setter call or an explicit JSON null replaces them. equals,
 * hashCode and toString all cover the same seven fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Defines the universal ID configuration with its allowed layouts and the
 * settings per layout.
 * 
 */
public class UniversalIdConfig
		implements Serializable {

	private final static long serialVersionUID = -1638634468642968035L;
	@Json(name = "allowedLayouts")
	@Nullable
	@Valid
	private AllowedLayouts allowedLayouts;
	@Json(name = "mrz")
	@Nullable
	@Valid
	private LayoutMrz mrz;
	@Json(name = "drivingLicense")
	@Nullable
	@Valid
	private LayoutDrivingLicense drivingLicense;
	@Json(name = "idFront")
	@Nullable
	@Valid
	private LayoutIdFront idFront;
	@Json(name = "insuranceCard")
	@Nullable
	@Valid
	private LayoutInsuranceCard insuranceCard;
	/**
	 * Alphabet.fromValue("latin") resolves through LOOKUP to LATIN on every construction; a
	 * literal with no matching constant would make each constructor call throw
	 * IllegalArgumentException.
	 */
	@Json(name = "alphabet")
	@Nullable
	private Alphabet alphabet = Alphabet.fromValue("latin");
	/**
	 * Boxed, so null stays apart from false; unboxing the getter's result throws
	 * NullPointerException when the field was set to null.
	 */
	@Json(name = "faceDetectionEnabled")
	@Nullable
	private Boolean faceDetectionEnabled = false;

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof UniversalIdConfig) == false) {
			return false;
		}
		UniversalIdConfig rhs = ((UniversalIdConfig) other);
		// Fields are checked in a different order from their declarations, which does not change
		// the result. Boolean and enum fields compare through equals, so two separate Boolean
		// objects holding false still match.
		return ((((((((this.allowedLayouts == rhs.allowedLayouts)
				|| ((this.allowedLayouts != null) && this.allowedLayouts.equals(rhs.allowedLayouts)))
				&& ((this.mrz == rhs.mrz) || ((this.mrz != null) && this.mrz.equals(rhs.mrz))))
				&& ((this.drivingLicense == rhs.drivingLicense)
						|| ((this.drivingLicense != null) && this.drivingLicense.equals(rhs.drivingLicense))))
				&& ((this.faceDetectionEnabled == rhs.faceDetectionEnabled) || ((this.faceDetectionEnabled != null)
						&& this.faceDetectionEnabled.equals(rhs.faceDetectionEnabled))))
				&& ((this.alphabet == rhs.alphabet) || ((this.alphabet != null) && this.alphabet.equals(rhs.alphabet))))
				&& ((this.idFront == rhs.idFront) || ((this.idFront != null) && this.idFront.equals(rhs.idFront))))
				&& ((this.insuranceCard == rhs.insuranceCard)
						|| ((this.insuranceCard != null) && this.insuranceCard.equals(rhs.insuranceCard))));
	}

	/**
	 * Type of layouts to be used for detection.
	 * 
	 */
	public AllowedLayouts getAllowedLayouts() {
		return allowedLayouts;
	}

	/**
	 * Defines the character set to be used for all field configurations. Default
	 * value is 'latin'
	 * 
	 */
	public Alphabet getAlphabet() {
		return alphabet;
	}

	/**
	 * The LayoutDrivingLicense is used to define parameters for the detection of
	 * fields.
	 * 
	 */
	public LayoutDrivingLicense getDrivingLicense() {
		return drivingLicense;
	}

	/**
	 * Default value is false
	 * 
	 */
	public Boolean getFaceDetectionEnabled() {
		// Returns the stored object itself, which can be null after setFaceDetectionEnabled(null)
		// or a JSON null.
		return faceDetectionEnabled;
	}

	/**
	 * The LayoutIdFront is used to define parameters for the detection of
	 * fields.
	 * 
	 */
	public LayoutIdFront getIdFront() {
		return idFront;
	}

	/**
	 * The LayoutInsuranceCard is used to define parameters for the detection of
	 * fields.
	 * 
	 */
	public LayoutInsuranceCard getInsuranceCard() {
		return insuranceCard;
	}

	/**
	 * The layout mrz is used to define parameters for the detection of
	 * machine-readable zones (MRZ).
	 * 
	 */
	public LayoutMrz getMrz() {
		return mrz;
	}

	@Override
	public int hashCode() {
		// With all seven fields null the result is 31 to the seventh power, 27512614111, which
		// wraps in int arithmetic to 1742810335. A default instance differs because alphabet and
		// faceDetectionEnabled are set. Enums hash by identity, so the value can change between
		// JVM runs and should not be stored.
		int result = 1;
		result = ((31 * result) + ((this.allowedLayouts == null) ? 0 : this.allowedLayouts.hashCode()));
		result = ((31 * result) + ((this.mrz == null) ? 0 : this.mrz.hashCode()));
		result = ((31 * result) + ((this.drivingLicense == null) ? 0 : this.drivingLicense.hashCode()));
		result = ((31 * result) + ((this.faceDetectionEnabled == null) ? 0 : this.faceDetectionEnabled.hashCode()));
		result = ((31 * result) + ((this.alphabet == null) ? 0 : this.alphabet.hashCode()));
		result = ((31 * result) + ((this.idFront == null) ? 0 : this.idFront.hashCode()));
		result = ((31 * result) + ((this.insuranceCard == null) ? 0 : this.insuranceCard.hashCode()));
		return result;
	}

	/**
	 * Type of layouts to be used for detection.
	 * 
	 */
	public void setAllowedLayouts(AllowedLayouts allowedLayouts) {
		this.allowedLayouts = allowedLayouts;
	}

	/**
	 * Defines the character set to be used for all field configurations. Default
	 * value is 'latin'
	 * 
	 */
	public void setAlphabet(Alphabet alphabet) {
		// Nothing here checks the argument, so null replaces the latin default and equals then
		// treats the alphabet as unset.
		this.alphabet = alphabet;
	}

	/**
	 * The LayoutDrivingLicense is used to define parameters for the detection of
	 * fields.
	 * 
	 */
	public void setDrivingLicense(LayoutDrivingLicense drivingLicense) {
		this.drivingLicense = drivingLicense;
	}

	/**
	 * Default value is false
	 * 
	 */
	public void setFaceDetectionEnabled(Boolean faceDetectionEnabled) {
		this.faceDetectionEnabled = faceDetectionEnabled;
	}

	/**
	 * The LayoutIdFront is used to define parameters for the detection of
	 * fields.
	 * 
	 */
	public void setIdFront(LayoutIdFront idFront) {
		this.idFront = idFront;
	}

	/**
	 * The LayoutInsuranceCard is used to define parameters for the detection of
	 * fields.
	 * 
	 */
	public void setInsuranceCard(LayoutInsuranceCard insuranceCard) {
		this.insuranceCard = insuranceCard;
	}

	/**
	 * The layout mrz is used to define parameters for the detection of
	 * machine-readable zones (MRZ).
	 * 
	 */
	public void setMrz(LayoutMrz mrz) {
		this.mrz = mrz;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(UniversalIdConfig.class.getName()).append('@')
				.append(Integer.toHexString(System.identityHashCode(this))).append('[');
		// Printing starts with alphabet, unlike the declaration order, and alphabet shows as its
		// JSON string, for example "latin".
		sb.append("alphabet=");
		sb.append(((this.alphabet == null) ? "<null>" : this.alphabet));
		sb.append(",allowedLayouts=");
		sb.append(((this.allowedLayouts == null) ? "<null>" : this.allowedLayouts));
		sb.append(",mrz=");
		sb.append(((this.mrz == null) ? "<null>" : this.mrz));
		sb.append(",drivingLicense=");
		sb.append(((this.drivingLicense == null) ? "<null>" : this.drivingLicense));
		sb.append(",idFront=");
		sb.append(((this.idFront == null) ? "<null>" : this.idFront));
		sb.append(",insuranceCard=");
		sb.append(((this.insuranceCard == null) ? "<null>" : this.insuranceCard));
		sb.append(",faceDetectionEnabled=");
		sb.append(((this.faceDetectionEnabled == null) ? "<null>" : this.faceDetectionEnabled));
		sb.append(',');
		// replace the trailing separator with the closing bracket
		if (sb.charAt((sb.length() - 1)) == ',') {
			sb.setCharAt((sb.length() - 1), ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	/**
	 * Defines the character set to be used for all field configurations. Default
	 * value is 'latin'
	 * 
	 */
	public enum Alphabet {

		/**
		 * Each Json name equals its constructor string; fromValue, value and Moshi agree only
		 * while the two stay identical.
		 */
		@Json(name = "latin")
		LATIN("latin"), @Json(name = "arabic")
		ARABIC("arabic"), @Json(name = "cyrillic")
		CYRILLIC("cyrillic");
		/**
		 * Filled once in the static block from values(); fromValue reads it, and so does the
		 * alphabet field initializer on every construction.
		 */
		private final static HashMap<String, Alphabet> LOOKUP = new HashMap<String, Alphabet>();

		static {
			for (Alphabet op : Alphabet.values()) {
				Alphabet.LOOKUP.put(op.value(), op);
			}
		}

		private final String VALUE;

		private Alphabet(String value) {
			this.VALUE = value;
		}

		/**
		 * An exact, case-sensitive lookup: "Latin" or null finds nothing and throws
		 * IllegalArgumentException with the given value as message.
		 */
		public static Alphabet fromValue(String value) {
			Alphabet result = Alphabet.LOOKUP.get(value);
			if (result == null) {
				throw new IllegalArgumentException(value);
			}
			return result;
		}

		@Override
		public String toString() {
			return this.VALUE;
		}

		public String value() {
			return this.VALUE;
		}

	}

}
