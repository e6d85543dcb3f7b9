/*
 * Builds a pagination record from HTTP response headers. fromResponseHeaders creates an empty
 * EmbedPagination, fills the first, next, prev and last links from the link header, then fills the
 * total from X-Total-Count. Each header value may arrive as an ArrayList, whose first element is
 * used, or as a String; any other type leaves the fields at their defaults. Read and parse
 * failures inside the two setters are logged, not thrown.
 */
package com.veltavo.models.api;

import app.net.logging.StringMapParser;
import app.ServiceLocator;

import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IEmbedPagination;
import com.veltavo.models.interfaces.http.IHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmbedPagination implements IEmbedPagination {

    /**
     * Link targets parsed from the link header; each is null when its key is absent or the header
     * cannot be read.
     */
    public String first, last, next, prev;
    /**
     * Value of X-Total-Count; stays 0 when the header is missing or is not a parseable integer.
     */
    public int total;

    public static IEmbedPagination fromResponseHeaders(IHttpResponse httpResponse) {
        Map headers = httpResponse.getHeaders();
        EmbedPagination pagination = new EmbedPagination();

        // The two setters read different headers and write different fields, so their order does
        // not change the result.
        setPagination(headers, pagination);
        setTotalCount(headers, pagination);

        return pagination;
    }

    public static void setPagination(Map headers, EmbedPagination pagination) {
        if (headers == null) {
            return;
        }

        Object obj = headers.get(TypeEnum.LINK.getValue());

        if (obj == null) {
            return;
        }

        String stringList = null;

        try {
            // An ArrayList value contributes only its first entry; an empty list makes get(0)
            // throw, which is caught, logged as a warning, and leaves stringList null.
            if (ArrayList.class.isAssignableFrom(obj.getClass())) {
                stringList = ((ArrayList<String>) obj).get(0);
            }
        } catch (Exception e) {
            ServiceLocator.getLogger().logWarning("EmbedPagination.setPagination could not cast to String from ArrayList", e);
        }

        try {
            // Checked separately from the list case; a value that is neither an ArrayList nor a
            // String leaves stringList null, and the method ends without touching the fields.
            if (String.class.isAssignableFrom(obj.getClass())) {
                stringList = (String) obj;
            }
        } catch (Exception e) {
            ServiceLocator.getLogger().logWarning("EmbedPagination.setPagination could not cast to String from String", e);
        }

        if (stringList != null) {

            try {
                // Any of the four keys missing from the parsed map sets that field to null, so a
                // value already on the same object is cleared.
                HashMap<String, String> parsedMap = StringMapParser.parseMap(stringList);

                pagination.setFirst(parsedMap.containsKey("first") ? parsedMap.get("first") : null);
                pagination.setNext(parsedMap.containsKey("next") ? parsedMap.get("next") : null);
                pagination.setPrev(parsedMap.containsKey("prev") ? parsedMap.get("prev") : null);

                pagination.setLast(parsedMap.containsKey("last") ? parsedMap.get("last") : null);

            } catch (Exception e) {
                // A failure inside parseMap happens before any setter runs, so the link fields
                // keep their earlier values.
                ServiceLocator.getLogger().logError("EmbedPagination.setPagination", e);
            }
        }
    }

    public static void setTotalCount(Map headers, EmbedPagination pagination) {

        if (headers == null) {
            return;
        }

        try {
            Object obj = headers.get("X-Total-Count");

            if (obj == null) {
                return;
            }

            // For a list value only the first element is parsed: ["42", "7"] gives total 42. A
            // non-String element throws ClassCastException, caught below; a non-numeric string
            // throws NumberFormatException, caught by the general handler; either way total keeps
            // its old value.
            if (ArrayList.class.isAssignableFrom(obj.getClass())) {
                pagination.setTotal(Integer.parseInt(((ArrayList<String>) obj).get(0)));
            } else if (String.class.isAssignableFrom(obj.getClass())) {
                pagination.setTotal(Integer.parseInt((String) obj));
            }

        } catch (ClassCastException e) {
            ServiceLocator.getLogger().logError("EmbedPagination.setTotalCount - value returned an ArrayList but expected string.", e);
        } catch (Exception e) {
            ServiceLocator.getLogger().logError("EmbedPagination.setTotalCount", e);
        }
    }

    public EmbedPagination() {
    }

    @Override
    public String getFirst() {
        return first;
    }

    @Override
    public String getLast() {
        return last;
    }

    @Override
    public String getNext() {
        return next;
    }

    @Override
    public String getPrev() {
        return prev;
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public void setFirst(String first) {
        this.first = first;
    }

    @Override
    public void setLast(String last) {
        this.last = last;
    }

    @Override
    public void setNext(String next) {
        this.next = next;
    }

    @Override
    public void setPrev(String prev) {
        this.prev = prev;
    }

    @Override
    public void setTotal(int total) {
        this.total = total;
    }
}
