package com.cybevex.crm.net.loader;

import android.content.Context;

import com.cybevex.crm.bean.ProjectAddRelationerListBean;
import com.cybevex.crm.bean.ProjectContacterListBean;
import com.cybevex.crm.bean.ProjectDetailBean;
import com.cybevex.crm.bean.ProjectListBean;
import com.cybevex.crm.bean.ProjectRelationList;
import com.cybevex.crm.bean.StatusListBean;
import com.cybevex.crm.bean.TypeListBean;
import com.cybevex.crm.net.common.BasicLoader;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.HttpManager;
import com.cybevex.crm.net.request.ProjectService;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Project requests for the screens: lists, search and filter, build types and stages, create,
 * detail and edit, and the contacts and relations of one project. Each method gets ProjectService
 * from HttpManager and wraps its Observable with the inherited observe, adding no checks or state
 * of its own.
 */
public class ProjectLoader extends BasicLoader {
    public ProjectLoader(Context context) {
        this.context = context;
    }

    private ProjectService getProjectService() {
        return HttpManager.getmInstance().create(ProjectService.class);
    }

    /**
     * Takes the same paging and keyword as getProjects, with role and id sent ahead of them.
     */
    public Observable<BasicResponse<ProjectListBean>> getGroupProjects(String role, int id, int page, int perPage, String keyWord) {
        return observe(getProjectService().getGroupProjects(role, id, page, perPage, keyWord));
    }

    public Observable<BasicResponse<ProjectListBean>> getProjects(int page, int perPage, String keyWord) {
        return observe(getProjectService().getProjects(page, perPage, keyWord));
    }

    /**
     * Map overload for filtered lists, where the caller chooses every query key.
     */
    public Observable<BasicResponse<ProjectListBean>> getProjectsWithParam(HashMap<String, Object> map) {
        return observe(getProjectService().getProjectsWithParam(map));
    }

    public Observable<BasicResponse<TypeListBean>> getBuildTypes() {
        return observe(getProjectService().getBuildTypes());
    }

    public Observable<BasicResponse<StatusListBean>> getStages() {
        return observe(getProjectService().getStages());
    }

    public Observable<BasicResponse<Object>> creatProject(HashMap<String, Object> map) {
        return observe(getProjectService().creatProject(map));
    }

    /**
     * Returns the detail for project id; editProject sends changes for the same id.
     */
    public Observable<BasicResponse<ProjectDetailBean>> getProjectDedail(int id) {
        return observe(getProjectService().getProjectDedail(id));
    }

    public Observable<BasicResponse<Object>> editProject(int id, HashMap<String, Object> map) {
        return observe(getProjectService().editProject(id, map));
    }

    /**
     * SearchProjectContacterActivity calls this with perPage 20 and a non-empty keyword; other
     * callers may pass any values.
     */
    public Observable<BasicResponse<ProjectContacterListBean>> getContacter(int id, int page, int perPage, String keyWord) {
        return observe(getProjectService().getContacter(id, page, perPage, keyWord));
    }

    /**
     * Takes all of its query values from the map, unlike getContacter.
     */
    public Observable<BasicResponse<ProjectContacterListBean>> getPrepareContacter(HashMap<String, Object> map) {
        return observe(getProjectService().getPrepareContacter(map));
    }

    public Observable<BasicResponse<Object>> addContacter(int pid, HashMap<String, Object> map) {
        return observe(getProjectService().addContacter(pid, map));
    }

    /**
     * Removes relation rid from project id; the reply body is untyped.
     */
    public Observable<BasicResponse<Object>> deleteRelation(int id, int rid) {
        return observe(getProjectService().deleteRelation(id, rid));
    }

    /**
     * type is passed as given, so one method serves each relation type the server knows.
     */
    public Observable<BasicResponse<ProjectRelationList>> getProjectRelationList(int id, String type, int page, int perPage, String keyWord) {
        return observe(getProjectService().getProjectRelationList(id, type, page, perPage, keyWord));
    }

    /**
     * The public name and the service method differ: getReadyRelation calls
     * ProjectService.getReadyBinder.
     */
    public Observable<BasicResponse<ProjectAddRelationerListBean>> getReadyRelation(HashMap<String, Object> map) {
        return observe(getProjectService().getReadyBinder(map));
    }

    /**
     * Links the map's contents to project id; like the other writes, it returns an untyped body.
     */
    public Observable<BasicResponse<Object>> createRelationShip(int id, HashMap<String, Object> map) {
        return observe(getProjectService().createRelationShip(id, map));
    }
}
