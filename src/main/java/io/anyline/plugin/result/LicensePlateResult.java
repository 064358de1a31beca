/*
 * Holds the outcome of a plate read: country and plate text, an optional area taken from a fixed
 * enum, and four vehicle inspection values, all mapped to JSON keys by Moshi. The nested Area enum
 * ties each constant to a label that serves as its JSON name, its toString output and its lookup
 * key in fromValue. Every field except area has a non-null default, so a freshly constructed
 * result already meets its @NotNull constraints. equals and hashCode cover all seven fields and
 * handle nulls, and toString lists the fields in declaration order and closes with a bracket.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

public class LicensePlateResult implements Serializable {

	private static final long serialVersionUID = 623753259438297418L;

	public enum Area {

		@Json(name = "Alabama")
		ALABAMA("Alabama"),

		@Json(name = "Alaska")
		ALASKA("Alaska"),

		@Json(name = "Alberta")
		ALBERTA("Alberta"),

		@Json(name = "American Samoa")
		AMERICAN_SAMOA("American Samoa"),

		@Json(name = "Arizona")
		ARIZONA("Arizona"),

		@Json(name = "Arkansas")
		ARKANSAS("Arkansas"),

		@Json(name = "British Columbia")
		BRITISH_COLUMBIA("British Columbia"),

		@Json(name = "California")
		CALIFORNIA("California"),

		@Json(name = "Colorado")
		COLORADO("Colorado"),

		@Json(name = "Connecticut")
		CONNECTICUT("Connecticut"),

		@Json(name = "Delaware")
		DELAWARE("Delaware"),

		@Json(name = "District of Columbia")
		DISTRICT_OF_COLUMBIA("District of Columbia"),

		@Json(name = "Florida")
		FLORIDA("Florida"),

		@Json(name = "Georgia")
		GEORGIA("Georgia"),

		@Json(name = "Guam")
		GUAM("Guam"),

		@Json(name = "Hawaii")
		HAWAII("Hawaii"),

		@Json(name = "Idaho")
		IDAHO("Idaho"),

		@Json(name = "Illinois")
		ILLINOIS("Illinois"),

		@Json(name = "Indiana")
		INDIANA("Indiana"),

		@Json(name = "Iowa")
		IOWA("Iowa"),

		@Json(name = "Kansas")
		KANSAS("Kansas"),

		@Json(name = "Kentucky")
		KENTUCKY("Kentucky"),

		@Json(name = "Louisiana")
		LOUISIANA("Louisiana"),

		@Json(name = "Maine")
		MAINE("Maine"),

		@Json(name = "Manitoba")
		MANITOBA("Manitoba"),

		@Json(name = "Maryland")
		MARYLAND("Maryland"),

		@Json(name = "Massachusetts")
		MASSACHUSETTS("Massachusetts"),

		@Json(name = "Michigan")
		MICHIGAN("Michigan"),

		@Json(name = "Minnesota")
		MINNESOTA("Minnesota"),

		@Json(name = "Mississippi")
		MISSISSIPPI("Mississippi"),

		@Json(name = "Missouri")
		MISSOURI("Missouri"),

		@Json(name = "Montana")
		MONTANA("Montana"),

		@Json(name = "Nebraska")
		NEBRASKA("Nebraska"),

		@Json(name = "Nevada")
		NEVADA("Nevada"),

		@Json(name = "New Brunswick")
		NEW_BRUNSWICK("New Brunswick"),

		@Json(name = "New Hampshire")
		NEW_HAMPSHIRE("New Hampshire"),

		@Json(name = "New Jersey")
		NEW_JERSEY("New Jersey"),

		@Json(name = "New Mexico")
		NEW_MEXICO("New Mexico"),

		@Json(name = "New York")
		NEW_YORK("New York"),

		@Json(name = "North Carolina")
		NORTH_CAROLINA("North Carolina"),

		@Json(name = "North Dakota")
		NORTH_DAKOTA("North Dakota"),

		@Json(name = "Nova Scotia")
		NOVA_SCOTIA("Nova Scotia"),

		@Json(name = "Ohio")
		OHIO("Ohio"),

		@Json(name = "Oklahoma")
		OKLAHOMA("Oklahoma"),

		@Json(name = "Ontario")
		ONTARIO("Ontario"),

		@Json(name = "Oregon")
		OREGON("Oregon"),

		@Json(name = "Pennsylvania")
		PENNSYLVANIA("Pennsylvania"),

		@Json(name = "Puerto Rico")
		PUERTO_RICO("Puerto Rico"),

		@Json(name = "Quebec")
		QUEBEC("Quebec"),

		@Json(name = "Rhode Island")
		RHODE_ISLAND("Rhode Island"),

		@Json(name = "Saskatchewan")
		SASKATCHEWAN("Saskatchewan"),

		@Json(name = "South Carolina")
		SOUTH_CAROLINA("South Carolina"),

		@Json(name = "South Dakota")
		SOUTH_DAKOTA("South Dakota"),

		@Json(name = "Tennessee")
		TENNESSEE("Tennessee"),

		@Json(name = "Texas")
		TEXAS("Texas"),

		@Json(name = "Utah")
		UTAH("Utah"),

		@Json(name = "Vermont")
		VERMONT("Vermont"),

		@Json(name = "Virginia")
		VIRGINIA("Virginia"),

		@Json(name = "Washington")
		WASHINGTON("Washington"),

		@Json(name = "West Virginia")
		WEST_VIRGINIA("West Virginia"),

		@Json(name = "Wisconsin")
		WISCONSIN("Wisconsin"),

		@Json(name = "Wyoming")
		WYOMING("Wyoming");

		/**
		 * Filled once by the static block below, after all constants exist. An enum constructor
		 * may not refer to this non-constant static field, so the constants cannot register
		 * themselves as they are built.
		 */
		private static final HashMap<String, Area> valuesByLabel = new HashMap<>();

		static {
			// values() returns the constants in declaration order. A repeated label would silently
			// overwrite the earlier entry in the map.
			for (final Area v : values()) {
				valuesByLabel.put(v.label, v);
			}
		}

		private final String label;

		Area(String label) {
			this.label = label;
		}

		/**
		 * Looks up the label exactly and case-sensitively. fromValue("New York") returns NEW_YORK,
		 * while "new york", "NEW_YORK" or null find no entry and throw IllegalArgumentException
		 * with the given label as its message.
		 */
		public static Area fromValue(String label) {
			final Area entry = valuesByLabel.get(label);
			if (entry == null) {
				throw new IllegalArgumentException(label);
			}
			return entry;
		}

		/**
		 * Returns the label rather than the constant name, so NEW_YORK prints as "New York".
		 * value() returns the same string.
		 */
		@Override
		public String toString() {
			return this.label;
		}

		public String value() {
			return this.label;
		}
	}

	@Json(name = "country")
	@NotNull
	@Nonnull
	private String country = "";

	/**
	 * The only field without a default, so it stays null until it is set.
	 */
	@Json(name = "area")
	@Nullable
	private Area area;

	@Json(name = "plateText")
	@NotNull
	@Nonnull
	private String plateText = "";

	/**
	 * The inspection values default to FALSE and empty strings. Year and month are kept as text,
	 * not numbers, and are compared with String.equals.
	 */
	@Json(name = "vehicleInspectionFound")
	@Nullable
	private Boolean vehicleInspectionFound = Boolean.FALSE;

	@Json(name = "vehicleInspectionYear")
	@Nullable
	private String vehicleInspectionYear = "";

	@Json(name = "vehicleInspectionMonth")
	@Nullable
	private String vehicleInspectionMonth = "";

	@Json(name = "vehicleInspectionValid")
	@Nullable
	private Boolean vehicleInspectionValid = Boolean.FALSE;

	/**
	 * Compares in the order area, country, found, plateText, month, year, valid, and returns false
	 * at the first difference. Areas compare by enum identity.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof LicensePlateResult)) return false;
		final LicensePlateResult other = (LicensePlateResult) o;
		final Object this$area = this.area;
		final Object other$area = other.area;
		if (this$area == null ? other$area != null : !this$area.equals(other$area)) return false;
		final Object this$country = this.country;
		final Object other$country = other.country;
		if (this$country == null ? other$country != null : !this$country.equals(other$country)) return false;
		final Object this$vehicleInspectionFound = this.vehicleInspectionFound;
		final Object other$vehicleInspectionFound = other.vehicleInspectionFound;
		if (this$vehicleInspectionFound == null ? other$vehicleInspectionFound != null : !this$vehicleInspectionFound.equals(other$vehicleInspectionFound))
			return false;
		final Object this$plateText = this.plateText;
		final Object other$plateText = other.plateText;
		if (this$plateText == null ? other$plateText != null : !this$plateText.equals(other$plateText))
			return false;
		final Object this$vehicleInspectionMonth = this.vehicleInspectionMonth;
		final Object other$vehicleInspectionMonth = other.vehicleInspectionMonth;
		if (this$vehicleInspectionMonth == null ? other$vehicleInspectionMonth != null : !this$vehicleInspectionMonth.equals(other$vehicleInspectionMonth))
			return false;
		final Object this$vehicleInspectionYear = this.vehicleInspectionYear;
		final Object other$vehicleInspectionYear = other.vehicleInspectionYear;
		if (this$vehicleInspectionYear == null ? other$vehicleInspectionYear != null : !this$vehicleInspectionYear.equals(other$vehicleInspectionYear))
			return false;
		final Object this$vehicleInspectionValid = this.vehicleInspectionValid;
		final Object other$vehicleInspectionValid = other.vehicleInspectionValid;
		if (this$vehicleInspectionValid == null ? other$vehicleInspectionValid != null : !this$vehicleInspectionValid.equals(other$vehicleInspectionValid))
			return false;
		return true;
	}

	public Area getArea() {
		return this.area;
	}

	public String getCountry() {
		return this.country;
	}

	public String getPlateText() {
		return this.plateText;
	}

	public Boolean getVehicleInspectionFound() {
		return this.vehicleInspectionFound;
	}

	public String getVehicleInspectionMonth() {
		return this.vehicleInspectionMonth;
	}

	public Boolean getVehicleInspectionValid() {
		return this.vehicleInspectionValid;
	}

	public String getVehicleInspectionYear() {
		return this.vehicleInspectionYear;
	}

	/**
	 * For a fresh instance, area null gives 31, the empty country gives 961, and FALSE (hash 1237)
	 * gives 31028. The three empty strings then give 961868, 29817908 and 924355148. The last
	 * step, 924355148*31+1237, overflows int and wraps to -1409760247. Area uses the enum's
	 * identity hash, so a result with an area set can hash differently from one run to the next.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		final Object $area = this.area;
		result = result * PRIME + ($area == null ? 0 : $area.hashCode());
		final Object $country = this.country;
		result = result * PRIME + ($country == null ? 0 : $country.hashCode());
		final Object $vehicleInspectionFound = this.vehicleInspectionFound;
		result = result * PRIME + ($vehicleInspectionFound == null ? 0 : $vehicleInspectionFound.hashCode());
		final Object $plateText = this.plateText;
		result = result * PRIME + ($plateText == null ? 0 : $plateText.hashCode());
		final Object $vehicleInspectionMonth = this.vehicleInspectionMonth;
		result = result * PRIME + ($vehicleInspectionMonth == null ? 0 : $vehicleInspectionMonth.hashCode());
		final Object $vehicleInspectionYear = this.vehicleInspectionYear;
		result = result * PRIME + ($vehicleInspectionYear == null ? 0 : $vehicleInspectionYear.hashCode());
		final Object $vehicleInspectionValid = this.vehicleInspectionValid;
		result = result * PRIME + ($vehicleInspectionValid == null ? 0 : $vehicleInspectionValid.hashCode());
		return result;
	}

	public void setArea(final Area area) {
		this.area = area;
	}

	public void setCountry(final String country) {
		this.country = country;
	}

	public void setPlateText(final String plateText) {
		this.plateText = plateText;
	}

	public void setVehicleInspectionFound(final Boolean vehicleInspectionFound) {
		this.vehicleInspectionFound = vehicleInspectionFound;
	}

	public void setVehicleInspectionMonth(final String vehicleInspectionMonth) {
		this.vehicleInspectionMonth = vehicleInspectionMonth;
	}

	public void setVehicleInspectionValid(final Boolean vehicleInspectionValid) {
		this.vehicleInspectionValid = vehicleInspectionValid;
	}

	public void setVehicleInspectionYear(final String vehicleInspectionYear) {
		this.vehicleInspectionYear = vehicleInspectionYear;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		// The identity hash makes the text differ between equal instances, so it cannot serve as a
		// key or for comparison.
		ToStringHelper.appendClassName(LicensePlateResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[country=");
		final Object nullText = "<null>";
		builder.append(this.country == null ? "<null>" : this.country);
		builder.append(",area=");
		// Appends Area.toString, which is the label rather than the constant name.
		builder.append(this.area == null ? "<null>" : this.area);
		builder.append(",plateText=");
		builder.append(this.plateText == null ? "<null>" : this.plateText);
		builder.append(",vehicleInspectionFound=");
		builder.append(this.vehicleInspectionFound == null ? "<null>" : this.vehicleInspectionFound);
		builder.append(",vehicleInspectionYear=");
		builder.append(this.vehicleInspectionYear == null ? "<null>" : this.vehicleInspectionYear);
		builder.append(",vehicleInspectionMonth=");
		builder.append(this.vehicleInspectionMonth == null ? "<null>" : this.vehicleInspectionMonth);
		builder.append(",vehicleInspectionValid=");
		// vehicleInspectionValid is printed last, so it goes through ValueAppender with the
		// nullText placeholder. A reported trailing comma routes the closing ']' through
		// BracketCloser.replaceLast; otherwise ']' is appended.
		if (ValueAppender.appendAndGetLast(builder, this.vehicleInspectionValid != null ? this.vehicleInspectionValid : nullText, ',', 1) == ',') {
			BracketCloser.replaceLast(builder, 1, ']');
		} else {
			builder.append(']');
		}
		return builder.toString();
	}
}
