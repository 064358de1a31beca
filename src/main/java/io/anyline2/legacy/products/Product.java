/*
 * Enumerates the scanning products, each carrying a lowercase name. A lookup map built once at
 * class load turns a name back into its constant, and toString returns that same name. As a
 * result, fromString(p.toString()) yields p for every constant.
 */
package io.anyline2.legacy.products;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Available Products.
 *
 * <ul>
 * <li>Barcode = "barcode"			        (general barcodes)</li>
 * <li>Meter = "meter"				        (cutout of a meter with horizontal, slanded or rolling digits)</li>
 * <li>Dial Meter = "dial_meter"  	        (meter readings on one or multiple dials, e.g. gas or water meters)</li>
 * <li>Universal ID = "universal_id"        (Driver license, ID card, Passport, Visa - without MRZ)</li>
 * <li>MRZ = "mrz"							(machine readable zone for any ID document)</li>
 * <li>German ID = "german_id_front"        (German ID - front side)</li>
 * <li>VIN = "vin" 							(vehicle identification number)</li>
 * <li>TIN = "tin"			 		        (Locating a tire identification number for commercial tires)</li>
 * <li>Tire = "commercial_tire_id"          (Identify information from commercial tires)</li>
 * <li>Tire Size = "tire_size"              (the size and designation of cars, light-vehicles and truck tires (and tyres))</li>
 * <li>Container Horizontal = "container"   (container number and ISO code with horizontal layout)</li>
 * <li>Container Vertical = "container_vertical"   (container number and ISO code with vertical layout)</li>
 * <li>License Plate = "license_plate"      (license plates for cars)</li>
 * <li>OCR = "ocr"  					    (OCR of a full view image or text of a document)</li>
 * <li>Document = "document"			    (edge detection for a full view image of a document)</li>
 * <li>JAPANESE_LANDING_PERMISSION			(OCR/IVR for Japanese landing permission)</li>
 * <li>VEHICLE_REGISTRATION_CERTIFICATE     (Registration certificate from Japanese cars)</li>
 * </ul>
 */
public enum Product {

	/**
	 * Each string argument is the name used by getProduct, toString and fromString. Names must
	 * stay unique, because with a duplicate the map would keep only the later constant.
	 */
	BARCODE("barcode"),
	METER("meter"),
	DIAL_METER("dial_meter"),
	UNIVERSAL_ID("universal_id"),
	MRZ("mrz"),
	GERMAN_ID_FRONT("german_id_front"),
	VIN("vin"),
	TIN("tin"),
	COMMERCIAL_TIRE_ID("commercial_tire_id"),
	TIRE_SIZE("tire_size"),
	CONTAINER("container"),
	CONTAINER_VERTICAL("container_vertical"),
	LICENSE_PLATE("license_plate"),
	OCR("ocr"),
	DOCUMENT("document"),
	/**
	 * The Javadoc lists these last two by constant name, but their lookup names are the lowercase
	 * strings given here.
	 */
	JAPANESE_LANDING_PERMISSION("japanese_landing_permission"),
	VEHICLE_REGISTRATION_CERTIFICATE("vehicle_registration_certificate"),
	/**
	 * The lone semicolon ends the constant list, so new constants can be added above it without
	 * editing this line.
	 */
	;


	/**
	 * This map is filled in the static block below, which runs after all constants exist, so
	 * values() is complete at that point.
	 */
	private static final Map<String, Product> productsByName;
	static {
		ConcurrentHashMap<String, Product> productConcurrentHashMap = new ConcurrentHashMap<>();
		for (Product product: Product.values()) {
			productConcurrentHashMap.put(product.getProduct(), product);
		}
		// The map is wrapped read-only, so callers of fromString cannot change the mapping.
		productsByName = Collections.unmodifiableMap(productConcurrentHashMap);
	}

	private final String product;

	Product(String product) {
		this.product = product;
	}

	public String getProduct() {
		return product;
	}

	/**
	 * The lookup is exact and case-sensitive: "Barcode" returns null, as does any unknown name. A
	 * null argument throws, because ConcurrentHashMap rejects null keys.
	 */
	public static Product fromString(String value) {
		return productsByName.get(value);
	}

	@Override
	public String toString() {
		return product;
	}

}
