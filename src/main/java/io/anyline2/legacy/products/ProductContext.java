/*
 * An asset context for one of Anyline's products (see Product), whose assets are updated by
 * product name.
 */
package io.anyline2.legacy.products;

import android.content.Context;

import io.anyline2.core.TrainerUtil;
import io.anyline2.legacy.trainer.AssetContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductContext extends AssetContext {
    /**
     * Must not be null, because toJSONObject calls getProduct on it.
     */
    private final Product product;

    public ProductContext(Context context, Product product, String stage, String licenseKey) {
        super(context, stage, licenseKey);
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * Adds the product's name under k_productName to the base JSON. org.json's put drops the key
     * if the name is null, and the checked JSONException is rethrown unchecked so callers need no
     * handling.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        try {
            json.put(TrainerUtil.k_productName, product.getProduct());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
