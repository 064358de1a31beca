/*
 * Holds three optional strings, accountId, oppId and accountName, mapped one-to-one by Moshi to
 * JSON keys of the same names and persisted through Java serialization. No field is checked or
 * required, and each is null when absent. equals and hashCode treat two instances as equal only
 * when all three strings match, nulls included.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;

public class Sfdc implements Serializable {

	private static final long serialVersionUID = 8142063628472271507L;

	@Json(name = "accountId")
	@Nullable
	private String accountId;

	@Json(name = "oppId")
	@Nullable
	private String oppId;

	@Json(name = "accountName")
	@Nullable
	private String accountName;

	public String getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getOppId() {
		return oppId;
	}

	/**
	 * Values are printed unquoted, so an accountName that contains a comma or ']' makes the output
	 * impossible to split back into fields reliably.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(Sfdc.class.getName()).append('@')
				.append(Integer.toHexString(System.identityHashCode(this))).append("[accountId=");
		builder.append(accountId == null ? "<null>" : accountId);
		builder.append(",oppId=");
		builder.append(oppId == null ? "<null>" : oppId);
		builder.append(",accountName=");
		builder.append(accountName == null ? "<null>" : accountName);
		builder.append(',');
		// replace the trailing separator with the closing bracket
		if (builder.charAt(builder.length() - 1) == ',') {
			builder.setCharAt(builder.length() - 1, ']');
		} else {
			builder.append(']');
		}
		return builder.toString();
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setOppId(String oppId) {
		this.oppId = oppId;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) return false;
		if (this == o) return true;
		if (!(o instanceof Sfdc)) return false;
		Sfdc other = (Sfdc) o;
		return
				Objects.equals(accountId, other.accountId) &&
				Objects.equals(oppId, other.oppId) &&
				Objects.equals(accountName, other.accountName);
	}

	/**
	 * Null strings count as 0; for example, all three null gives ((1*31)*31)*31 = 29791.
	 */
	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + (accountId == null ? 0 : accountId.hashCode());
		result = 31 * result + (oppId == null ? 0 : oppId.hashCode());
		result = 31 * result + (accountName == null ? 0 : accountName.hashCode());
		return result;
	}
}
