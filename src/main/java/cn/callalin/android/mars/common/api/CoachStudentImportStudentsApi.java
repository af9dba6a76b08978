/*
 * Imports a batch of students. The constructor takes three parallel lists, and request() joins
 * them by index into a JSON array of objects with name, phone and group keys. It posts the array
 * as the contacts parameter to importStudents2 and returns the integers in the response's data
 * array.
 */
package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class CoachStudentImportStudentsApi extends MarsBaseRequestApi<List<Integer>> {

    public List<Integer> groupList;
    public List<String> nameList;
    public List<String> phoneList;

    public CoachStudentImportStudentsApi(List<Integer> groupList,
                                         List<String> nameList, List<String> phoneList) {
        this.groupList = groupList;
        this.nameList = nameList;
        this.phoneList = phoneList;
        // Only the name and phone list sizes are compared. groupList is read at the same indices
        // in request(), so it must be at least as long, or get(i) throws
        // IndexOutOfBoundsException.
        if (this.nameList.size() != phoneList.size()) {
            throw new IllegalArgumentException("参数长度必须相同");
        }

    }

    @Override
    public List<Integer> request() throws InternalException, ApiException, HttpException {
        JSONArray array = new JSONArray();
        // Names ["A","B"], phones ["1","2"] and groups [0,3] give two objects, the second holding
        // name B, phone 2 and group 3.
        for (int i = 0; i < nameList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", nameList.get(i));
            jsonObject.put("phone", phoneList.get(i));
            jsonObject.put("group", groupList.get(i));
            array.add(jsonObject);
        }

        String data = JSON.toJSONString(array);
        return postWithParams(ApiManager.Url.importStudents2, new NameValuePair("contacts", data))
                .getDataArray("data", Integer.class);
    }
}
