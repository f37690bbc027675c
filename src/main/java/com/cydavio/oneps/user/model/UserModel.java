/*
 * Loads a page of GitHub users through Retrofit and caches it with RxCache. getUserList takes the
 * listUsers Observable and flatMaps it into UserListCache.getUsers keyed by lastIdQueried. There,
 * update set to true evicts that key so the data is fetched again. The reply's data is unwrapped
 * into a plain List<User>. onPause only logs when a lifecycle it observes pauses.
 */
package com.cydavio.oneps.user.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cydavio.oneps.user.contract.UserListContract;
import com.cydavio.oneps.user.model.api.GitHubUserApi;
import com.cydavio.oneps.user.model.cache.UserListCache;
import com.cydavio.oneps.user.model.model.User;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.List;

/**
 * Describe: 获取用户信息的Model
 */
public class UserModel extends BaseModel implements UserListContract {

    public UserModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<User>> getUserList(int lastIdQueried, boolean update) {
        // listUsers only builds a Retrofit Observable; no request is made until RxCache subscribes
        // to it, which it does when the cached entry for this key is missing or evicted.
        Observable<List<User>> observable = Observable
                .just(mRepositoryManager.obtainRetrofitService(GitHubUserApi.class).listUsers(lastIdQueried, 10))//Retrofit Api
                .flatMap(listObservable ->
                        mRepositoryManager.obtainCacheService(UserListCache.class)//Rxcache
                                .getUsers(
                                        listObservable,
                                        new DynamicKey(lastIdQueried),
                                        new EvictDynamicKey(update)
                                )
                                .map(listReply -> listReply.getData())//取出缓存结果中的数据
                );

        return observable;
    }

    /**
     * Runs on ON_PAUSE only when this model is registered as a lifecycle observer.
     */
    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        timber.log.Timber.d("Release Resource");
    }
}
