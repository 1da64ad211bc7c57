/*
 * Gson type token used by MenuFragment to parse its menu JSON.
 */
package app.candidate.fragments;

import com.google.gson.reflect.TypeToken;

import vn.ca.hope.candidate.objects.MenuData;

class MenuDataToken extends TypeToken<MenuData> {
}
