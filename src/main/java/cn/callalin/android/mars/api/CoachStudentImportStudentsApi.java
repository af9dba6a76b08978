/*
 * Imports several students at once. The constructor takes three parallel lists. importStudents
 * joins them by index into a JSON array of name, phone and group objects, posts it as a single
 * contacts parameter, and returns the response's "data" array as Integers.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class CoachStudentImportStudentsApi extends MarsBaseRequestApi {
    private List<Integer> groups;
    private List<String> names;
    private List<String> phoneList;

    public CoachStudentImportStudentsApi(List<Integer> groups, List<String> names, List<String> phoneList) {
        this.groups = groups;
        this.names = names;
        this.phoneList = phoneList;
        // Only names and phoneList are compared, and groups is not checked. If groups is shorter
        // than names, groups.get throws IndexOutOfBoundsException inside importStudents. A null
        // names or phoneList fails at this line with NullPointerException.
        if (this.names.size() != this.phoneList.size()) {
            throw new IllegalArgumentException("参数长度必须相同");
        }
    }

    public List<Integer> importStudents() throws InternalException, ApiException, HttpException {
        JSONArray array = new JSONArray();
        // Index i takes the i-th entry of each list. Names ["A","B"], phones ["1","2"] and groups
        // [3,4] give two objects, the second holding name B, phone 2 and group 4.
        for (int i = 0; i < names.size(); i++) {
            JSONObject item = new JSONObject();
            item.put("name", names.get(i));
            item.put("phone", phoneList.get(i));
            item.put("group", groups.get(i));
            array.add(item);
        }
        // The whole array is serialized to one JSON string, so an empty names list posts "[]".
        String contacts = JSONArray.toJSONString(array);
        return httpPostParams("/api/open/v3/admin/coach-student/import-students2.htm", new NameValuePair("contacts", contacts))
                .getDataArray("data", Integer.class);
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return importStudents();
    }
}
