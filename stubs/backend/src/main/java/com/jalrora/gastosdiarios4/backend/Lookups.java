package com.jalrora.gastosdiarios4.backend;

import java.math.BigInteger;
import java.net.InetAddress;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the two outside APIs the app calls: the exchange-rate API (GET
 * /v6/&lt;key&gt;/latest/&lt;CODE&gt;) and the IP-location API (GET /v2/info). Both answer from the small
 * tables this stand-in ships (resources backend/rates.json and backend/ip-locations.json).
 */
final class Lookups {

    private static final JSONObject RATES = new JSONObject(Store.resource("rates.json"));
    private static final JSONArray LOCATIONS = new JSONArray(Store.resource("ip-locations.json"));

    private Lookups() {
    }

    /** Rates of every currency the table holds against {@code base}, derived from the USD table. */
    static JSONObject rates(String base) {
        // Only the currency code is taken here, so any API key is accepted. The live exchange-rate
        // API answers an unknown key with an error result instead of rates.
        JSONObject usd = RATES.getJSONObject("conversion_rates");
        String code = base.toUpperCase(Locale.ROOT);
        if (!usd.has(code)) {
            return new JSONObject().put("result", "error").put("error-type", "unsupported-code");
        }
        double perUsd = usd.getDouble(code);
        JSONObject rates = new JSONObject();
        for (String k : Store.keys(usd)) {
            rates.put(k, Math.round(usd.getDouble(k) / perUsd * 1_000_000d) / 1_000_000d);
        }
        return new JSONObject().put("result", "success").put("base_code", code)
            .put("time_last_update_utc", RATES.optString("time_last_update_utc", "")).put("conversion_rates", rates);
    }

    /** The location of an address: the first entry of the table whose network holds it. */
    static JSONObject location(InetAddress address) {
        JSONObject hit = LOCATIONS.getJSONObject(LOCATIONS.length() - 1);
        for (int i = 0; i < LOCATIONS.length(); i++) {
            if (contains(LOCATIONS.getJSONObject(i).getString("cidr"), address)) {
                hit = LOCATIONS.getJSONObject(i);
                break;
            }
        }
        JSONObject country = new JSONObject().put("name", hit.getString("country_name"))
            .put("alpha2", hit.getString("alpha2")).put("alpha3", hit.getString("alpha3"));
        JSONObject location = new JSONObject().put("city", new JSONObject().put("name", hit.getString("city")))
            .put("country", country);
        return new JSONObject().put("data", new JSONObject().put("ip", address.getHostAddress()).put("location", location));
    }

    private static boolean contains(String cidr, InetAddress address) {
        try {
            String[] parts = cidr.split("/");
            byte[] net = InetAddress.getByName(parts[0]).getAddress();
            byte[] ip = address.getAddress();
            if (net.length != ip.length) return false;
            int bits = Integer.parseInt(parts[1]);
            int total = net.length * 8;
            BigInteger mask = bits == 0 ? BigInteger.ZERO
                : BigInteger.ONE.shiftLeft(total).subtract(BigInteger.ONE).shiftRight(total - bits).shiftLeft(total - bits);
            return new BigInteger(1, net).and(mask).equals(new BigInteger(1, ip).and(mask));
        } catch (Exception e) {
            return false;
        }
    }
}
