/*
 * Captures the generic type ArrayList<SuggestInputItem> so Gson can deserialize a JSON array into
 * it.
 */
package vn.ca.hope.candidate.profile.activities;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import vn.ca.hope.candidate.objects.SuggestInputItem;

class  SuggestItemListToken extends TypeToken<ArrayList<SuggestInputItem>> {
    SuggestItemListToken() {
    }
}
