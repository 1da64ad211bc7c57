/*
 * Gson type token used to deserialize a JSON array into a List of ItemObj.
 */
package app.company.detail;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import vn.ca.hope.candidate.objects.browse.ItemObj;

class ItemListTypeToken extends TypeToken<List<ItemObj>> {}
