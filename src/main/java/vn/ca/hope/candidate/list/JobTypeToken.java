package vn.ca.hope.candidate.list;

import java.util.ArrayList;

import vn.ca.hope.candidate.objects.Job;

/**
 * Its getType() supplies the Type Gson uses in ListJobActivity to parse data as ArrayList<Job>.
 */
class JobTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Job>>
{
}
