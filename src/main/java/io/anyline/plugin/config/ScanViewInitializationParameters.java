/*
 * Carries a correlation identifier string and an optional Demo section. Moshi fills both from the
 * JSON keys in the @Json annotations, both are null when absent, and equals, hashCode and toString
 * cover both fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.Pattern;

public class ScanViewInitializationParameters implements Serializable{

	private static final long serialVersionUID = -5428633276372660100L;

	@Json(name = "correlationId")
	@Nullable
	@Pattern(regexp = "\\p{XDigit}{8}(?:-\\p{XDigit}{4}){3}-\\p{XDigit}{12}")
	private String correlationId;

	@Json(name = "demo")
	@Nullable
	@Valid
	private Demo demo;

	public String getCorrelationId(){
		return correlationId;
	}

	public Demo getDemo(){
		return demo;
	}

	@Override
 	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append(ScanViewInitializationParameters.class.getName()).append('@')
				.append(Integer.toHexString(System.identityHashCode(this))).append("[correlationId=");
		builder.append(correlationId == null ? "<null>" : correlationId);
		builder.append(",demo=");
		builder.append(demo == null ? "<null>" : demo);
		builder.append(',');
		// replace the trailing separator with the closing bracket
		if (builder.charAt(builder.length() - 1) == ',') {
			builder.setCharAt(builder.length() - 1, ']');
		} else {
			builder.append(']');
		}
		return builder.toString();
		}

	public void setCorrelationId(String correlationId){
		this.correlationId = correlationId;
	}

	public void setDemo(Demo demo){
		this.demo = demo;
	}

	@Override
	public boolean equals(Object o){
		if (null == o) return false;
        if (this == o) return true;
        if (!(o instanceof ScanViewInitializationParameters)) return false;
        ScanViewInitializationParameters other = (ScanViewInitializationParameters) o;
        return
				Objects.equals(demo, other.demo) &&
				Objects.equals(correlationId, other.correlationId);
	}

	@Override
	public int hashCode(){
		int result = 1;
		result = 31 * result + (demo == null ? 0 : demo.hashCode());
		result = 31 * result + (correlationId == null ? 0 : correlationId.hashCode());
		return result;
	}
}
