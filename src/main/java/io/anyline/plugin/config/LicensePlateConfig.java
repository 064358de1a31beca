/*
 * Holds license plate scanning settings that Moshi maps to JSON through @Json keys: an optional
 * validation regex, a scan mode, a minimum confidence and a vehicle inspection sticker setting.
 * Two nested enums pair each constant with its JSON string and offer fromValue, which looks that
 * string up in a map built once per enum. The field initializers use fromValue to set the defaults
 * AUTO and DISABLED. equals and hashCode use all four fields, so equal configs hash alike.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * An instance made with new starts with scanMode AUTO, minConfidence 0, vehicleInspectionSticker
 * DISABLED and no validationRegex.
 */
public class LicensePlateConfig implements Serializable {

    private final static long serialVersionUID = 6461871253804961293L;
    /**
     * Kept as the raw string; nothing in this class compiles or checks it, and null means no regex
     * was given.
     */
    @Json(name = "validationRegex")
    @Nullable
    private String validationRegex;
    /**
     * fromValue("auto") runs during construction, which first initializes ScanMode and fills its
     * map, so the lookup finds AUTO. A string with no matching constant here would make every
     * constructor call throw IllegalArgumentException.
     */
    @Json(name = "scanMode")
    @Nullable
    private LicensePlateConfig.ScanMode scanMode = ScanMode.fromValue("auto");
    /**
     * Boxed, so a setter can store null. hashCode maps null to 0, the same hash as Integer 0,
     * though equals tells the two apart.
     */
    @Json(name = "minConfidence")
    @Nullable
    private Integer minConfidence = 0;
    @Json(name = "vehicleInspectionSticker")
    @Nullable
    private VehicleInspectionSticker vehicleInspectionSticker = VehicleInspectionSticker.fromValue("DISABLED");

    /**
     * Checks scanMode, vehicleInspectionSticker, validationRegex and then minConfidence, stopping
     * at the first mismatch. Two nulls or the same reference count as equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LicensePlateConfig)) {
            return false;
        } else {
            LicensePlateConfig rhs = (LicensePlateConfig)o;
            if (this.scanMode != rhs.scanMode && (this.scanMode == null || !this.scanMode.equals(rhs.scanMode))) {
                return false;
            } else if (this.vehicleInspectionSticker != rhs.vehicleInspectionSticker && (this.vehicleInspectionSticker == null || !this.vehicleInspectionSticker.equals(rhs.vehicleInspectionSticker))) {
                return false;
            } else if (this.validationRegex != rhs.validationRegex && (this.validationRegex == null || !this.validationRegex.equals(rhs.validationRegex))) {
                return false;
            } else {
                // Integer is compared by reference first and then by equals, so two separate
                // Integer objects holding the same value still match.
                return this.minConfidence == rhs.minConfidence || this.minConfidence != null && this.minConfidence.equals(rhs.minConfidence);
            }
        }
    }

    public Integer getMinConfidence() {
        return this.minConfidence;
    }

    public LicensePlateConfig.ScanMode getScanMode() {
        return this.scanMode;
    }

    public String getValidationRegex() {
        return this.validationRegex;
    }

    public VehicleInspectionSticker getVehicleInspectionSticker() {
        return this.vehicleInspectionSticker;
    }

    /**
     * Uses the same field order as equals. With all four fields null the steps give 961, 29791,
     * 923521 and finally 923521, since the last field is added without a multiply. Enum hash codes
     * are identity-based, so with non-null enum fields the value is not stable across JVM runs.
     */
    public int hashCode() {
        int result;
        if (this.scanMode == null) {
            result = 0;
        } else {
            result = this.scanMode.hashCode();
        }

        result = (result + 31) * 31;
        VehicleInspectionSticker $vehicleInspectionStickerResult = this.vehicleInspectionSticker;
        int $vehicleInspectionStickerResult2;
        if ($vehicleInspectionStickerResult == null) {
            $vehicleInspectionStickerResult2 = 0;
        } else {
            $vehicleInspectionStickerResult2 = $vehicleInspectionStickerResult.hashCode();
        }

        result = (result + $vehicleInspectionStickerResult2) * 31;
        String $validationRegexResult = this.validationRegex;
        int $validationRegexResult2;
        if ($validationRegexResult == null) {
            $validationRegexResult2 = 0;
        } else {
            $validationRegexResult2 = $validationRegexResult.hashCode();
        }

        result = (result + $validationRegexResult2) * 31;
        Integer $minConfidenceResult = this.minConfidence;
        int $minConfidenceResult2;
        if ($minConfidenceResult == null) {
            $minConfidenceResult2 = 0;
        } else {
            $minConfidenceResult2 = $minConfidenceResult.hashCode();
        }

        result += $minConfidenceResult2;
        return result;
    }

    /**
     * Setters store the value as given, including null. For example, setScanMode(null) leaves
     * scanMode null, and toString then prints <null> for it.
     */
    public void setMinConfidence(final Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    public void setScanMode(final LicensePlateConfig.ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setValidationRegex(final String validationRegex) {
        this.validationRegex = validationRegex;
    }

    public void setVehicleInspectionSticker(final VehicleInspectionSticker vehicleInspectionSticker) {
        this.vehicleInspectionSticker = vehicleInspectionSticker;
    }

    /**
     * Pairs appear as scanMode, minConfidence, validationRegex, vehicleInspectionSticker. Enums
     * print through their own toString, so a default config shows scanMode=auto and
     * vehicleInspectionSticker=DISABLED.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(LicensePlateConfig.class.getName());
        sb.append('@');
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append("[");
        sb.append("scanMode");
        sb.append('=');
        Object o = this.scanMode == null ? "<null>" : this.scanMode;
        sb.append(o);
        sb.append(',');
        sb.append("minConfidence");
        sb.append('=');
        o = this.minConfidence == null ? "<null>" : this.minConfidence;
        sb.append(o);
        sb.append(',');
        sb.append("validationRegex");
        sb.append('=');
        o = this.validationRegex == null ? "<null>" : this.validationRegex;
        sb.append(o);
        sb.append(',');
        sb.append("vehicleInspectionSticker");
        sb.append('=');
        o = this.vehicleInspectionSticker == null ? "<null>" : this.vehicleInspectionSticker;
        sb.append(o);
        sb.append(',');
        // The last pair always ends with a comma, so that comma becomes the closing bracket.
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setCharAt(sb.length() - 1, ']');
        } else {
            sb.append(']');
        }

        return sb.toString();
    }

    public static enum VehicleInspectionSticker {
        @Json(name = "DISABLED")
        DISABLED("DISABLED"),
        @Json(name = "OPTIONAL")
        OPTIONAL("OPTIONAL"),
        @Json(name = "MANDATORY")
        MANDATORY("MANDATORY");

        /**
         * Raw HashMap from stored string to constant, filled once by the static block below, so
         * reads need a cast. Enum constants are built before this field is assigned, so the
         * constructor must not touch it.
         */
        private final static HashMap valueMap = new HashMap();
        private final String stringValue;

        private VehicleInspectionSticker(String value) {
            this.stringValue = value;
        }

        /**
         * Matches the stored string exactly and case-sensitively. "OPTIONAL" gives OPTIONAL, while
         * "optional" or null finds nothing and throws IllegalArgumentException with the given
         * value as its message.
         */
        public static VehicleInspectionSticker fromValue(String value) {
            VehicleInspectionSticker constant = (VehicleInspectionSticker) valueMap.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        public String toString() {
            return this.stringValue;
        }

        public String value() {
            return this.stringValue;
        }

        static {
            // Runs after all constants and the map exist and registers each constant under
            // value(). values() returns a fresh array each call, so it is read once here.
            LicensePlateConfig.VehicleInspectionSticker[] stickers = values();
            int count = stickers.length;

            for(int index = 0; index < count; ++index) {
                LicensePlateConfig.VehicleInspectionSticker v = stickers[index];
                valueMap.put(v.value(), v);
            }

        }
    }

    public enum ScanMode {
        @Json(
                name = "auto"
        )
        AUTO("auto"),
        @Json(
                name = "austria"
        )
        AUSTRIA("austria"),
        @Json(
                name = "unitedkingdom"
        )
        UNITEDKINGDOM("unitedkingdom"),
        @Json(
                name = "ireland"
        )
        IRELAND("ireland"),
        @Json(
                name = "poland"
        )
        POLAND("poland"),
        @Json(
                name = "norway"
        )
        NORWAY("norway"),
        @Json(
                name = "norwayspecial"
        )
        NORWAYSPECIAL("norwayspecial"),
        @Json(
                name = "germany"
        )
        GERMANY("germany"),
        @Json(
                name = "czech"
        )
        CZECH("czech"),
        @Json(
                name = "finland"
        )
        FINLAND("finland"),
        @Json(
                name = "france"
        )
        FRANCE("france"),
        @Json(
                name = "croatia"
        )
        CROATIA("croatia"),
        @Json(
                name = "slovakia"
        )
        SLOVAKIA("slovakia"),
        @Json(
                name = "slovenia"
        )
        SLOVENIA("slovenia"),
        @Json(
                name = "albania"
        )
        ALBANIA("albania"),
        @Json(
                name = "andorra"
        )
        ANDORRA("andorra"),
        @Json(
                name = "armenia"
        )
        ARMENIA("armenia"),
        @Json(
                name = "azerbaijan"
        )
        AZERBAIJAN("azerbaijan"),
        @Json(
                name = "belarus"
        )
        BELARUS("belarus"),
        @Json(
                name = "belgium"
        )
        BELGIUM("belgium"),
        @Json(
                name = "bosniaandherzegovina"
        )
        BOSNIAANDHERZEGOVINA("bosniaandherzegovina"),
        @Json(
                name = "bulgaria"
        )
        BULGARIA("bulgaria"),
        @Json(
                name = "cyprus"
        )
        CYPRUS("cyprus"),
        @Json(
                name = "denmark"
        )
        DENMARK("denmark"),
        @Json(
                name = "estonia"
        )
        ESTONIA("estonia"),
        @Json(
                name = "georgia"
        )
        GEORGIA("georgia"),
        @Json(
                name = "greece"
        )
        GREECE("greece"),
        @Json(
                name = "hungary"
        )
        HUNGARY("hungary"),
        @Json(
                name = "iceland"
        )
        ICELAND("iceland"),
        @Json(
                name = "italy"
        )
        ITALY("italy"),
        @Json(
                name = "latvia"
        )
        LATVIA("latvia"),
        @Json(
                name = "liechtenstein"
        )
        LIECHTENSTEIN("liechtenstein"),
        @Json(
                name = "lithuania"
        )
        LITHUANIA("lithuania"),
        @Json(
                name = "luxembourg"
        )
        LUXEMBOURG("luxembourg"),
        @Json(
                name = "malta"
        )
        MALTA("malta"),
        @Json(
                name = "moldova"
        )
        MOLDOVA("moldova"),
        @Json(
                name = "monaco"
        )
        MONACO("monaco"),
        @Json(
                name = "montenegro"
        )
        MONTENEGRO("montenegro"),
        @Json(
                name = "netherlands"
        )
        NETHERLANDS("netherlands"),
        @Json(
                name = "northmacedonia"
        )
        NORTHMACEDONIA("northmacedonia"),
        @Json(
                name = "portugal"
        )
        PORTUGAL("portugal"),
        @Json(
                name = "romania"
        )
        ROMANIA("romania"),
        @Json(
                name = "russia"
        )
        RUSSIA("russia"),
        @Json(
                name = "serbia"
        )
        SERBIA("serbia"),
        @Json(
                name = "spain"
        )
        SPAIN("spain"),
        @Json(
                name = "sweden"
        )
        SWEDEN("sweden"),
        @Json(
                name = "switzerland"
        )
        SWITZERLAND("switzerland"),
        @Json(
                name = "turkey"
        )
        TURKEY("turkey"),
        @Json(
                name = "ukraine"
        )
        UKRAINE("ukraine"),
        @Json(
                name = "unitedstates"
        )
        UNITEDSTATES("unitedstates"),
        @Json(
                name = "africa"
        )
        AFRICA("africa"),
        @Json(
                name = "canada"
        )
        CANADA("canada");

        /**
         * Maps each lowercase string to its constant; it is filled by the static block at class
         * initialization before any fromValue call can run.
         */
        private static final HashMap valueMap = new HashMap();
        private final String stringValue;

        private ScanMode(String value) {
            this.stringValue = value;
        }

        /**
         * Looks up by the lowercase key: fromValue("germany") returns GERMANY, but "Germany" or
         * "GERMANY" throws IllegalArgumentException. null throws as well, since no null key is
         * stored.
         */
        public static ScanMode fromValue(String value) {
            ScanMode constant = (ScanMode)valueMap.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        @Override
        public String toString() {
            return this.stringValue;
        }

        public String value() {
            return this.stringValue;
        }

        static {
            // Fills the map once at class initialization. If two constants shared a string, only
            // the later one would be reachable through fromValue.
            for (ScanMode v : values()) {
                valueMap.put(v.value(), v);
            }

        }
    }

}
