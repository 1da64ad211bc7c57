/*
 * Gson type token for reading a JSON array as an ArrayList of CompanyFollowObject.
 */
package app.candidate.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

class CompanyListToken extends TypeToken<ArrayList<CompanyFollowObject>> {
}
