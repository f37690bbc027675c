/*
 * Downloads files over HTTP to local storage and reports the result on the main thread through
 * callbacks. Each download runs the streaming call on the IO scheduler and copies the body to disk
 * in a map step through writeStreamToFile. The subscriber then checks on the main thread that the
 * written file is not empty. Failed or empty results are removed with deleteFile before the error
 * callback fires. Every subscription goes into one shared CompositeDisposable, so dispose cancels
 * all downloads in flight, and any download started afterwards is cancelled as soon as it
 * subscribes.
 */
package com.cydavio.oneps.utils.download;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class FileDownloader {

    private CompositeDisposable disposables;
    private FileDownloadApi api;
    /**
     * Supplies the shared OkHttp client and the RxErrorHandler that both subscribers are built
     * with.
     */
    private com.jess.arms.di.component.AppComponent appComponent;

    public FileDownloader(Context context) {
        appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        disposables = new CompositeDisposable();
        // Retrofit requires a base URL, but an absolute @Url passed to downloadFile overrides it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://one-ps-1304328865.file.myqcloud.com")
                .client(appComponent.okHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(FileDownloadApi.class);
    }

    /**
     * 写入文件
     */
    private File writeStreamToFile(InputStream is, String fileDir, String fileName) {
        // Copies the whole stream into fileDir/fileName, creating the directory when needed, and
        // the finally block closes the stream, so the response body is consumed here. On any
        // exception the partial file is deleted and a File for the same path is still returned;
        // that file no longer exists, so its length is 0 and both callers treat it as a failed
        // download.
        FileOutputStream fos = null;
        byte[] buffer = new byte[2048];
        int len = 0;
        try {
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }

            fos = new FileOutputStream(file);
            // read returns -1 only at end of stream, and only len bytes of the buffer are valid on
            // each pass: a 5000-byte body is written as 2048, 2048 and 904.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();

            return file;
        } catch (Exception e) {
            e.printStackTrace();
            File dir = new File(fileDir);
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
            return new File(dir, fileName);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除本地文件
     */
    private void deleteFile(String path) {
        // Works on a file or a directory; for a directory it first deletes the direct children so
        // the directory itself can be removed. A child that is a non-empty directory stays, and
        // then so does the parent, and failed deletes are not reported.
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
        file.delete();
    }

    public interface DownloadCallback{
        void onFileReady(@NonNull File file);
        void onError();
    }

    public interface BatchDownloadCallback{
        void onFilesReady(@NonNull List<File> files);
        void onError();
    }


    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * 下载文件
     */
    public void downloadFile(String urlPath, String savePath, String saveName, DownloadCallback callback) {
        api.downloadFile(urlPath)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(@NonNull ResponseBody responseBody) {
                        return writeStreamToFile(responseBody.byteStream(), savePath, saveName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<File>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull File file) {
                        // A zero length covers both an empty body and the missing file that
                        // writeStreamToFile returns after an exception.
                        if (file.length() > 0) {
                            callback.onFileReady(file);
                        } else {
                            deleteFile(new File(savePath, saveName).getPath());
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // Network and write errors end up here, and the partial file at
                        // savePath/saveName is removed.
                        deleteFile(new File(savePath, saveName).getPath());
                        callback.onError();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                });

    }

    /**
     * 下载多文件
     */
    public void downloadFiles(List<String> urlPaths, String savePath, BatchDownloadCallback callback){
        // Builds one cold download per URL; nothing is requested until merge subscribes below, and
        // then all of them run at the same time on the IO scheduler.
        List<Observable<File>> downloadList = new ArrayList<>();
        for (final String url : urlPaths) {
            Observable<File> fileObservable = api.downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<ResponseBody, File>() {
                        @Override
                        public File apply(@NonNull ResponseBody responseBody) {
                            // The name is the text after the last slash, so a query string would
                            // stay part of it.
                            String fileName = url.substring(url.lastIndexOf("/") + 1);
                            // 缩略图保存为原图文件名
                            if (fileName.endsWith("_thum.png") || fileName.endsWith("_thum.jpg")) {
                                // For abc_thum.png the split gives abc and the suffix .png, so the
                                // file is saved as abc.png; with more underscores only the text
                                // before the first one is kept, so a_b_thum.jpg becomes a.jpg.
                                String[] split = fileName.split("_");
                                String postfix = fileName.substring(fileName.lastIndexOf("."));
                                fileName = split[0] + postfix;
                            }

                            return writeStreamToFile(responseBody.byteStream(), savePath, fileName);
                        }
                    });
            downloadList.add(fileObservable);
        }

        // Filled in completion order, which can differ from the order of urlPaths.
        final List<File> files = new ArrayList<>();
        Observable.merge(downloadList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<File>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull File file) {
                        // Empty results are skipped here rather than failing at once; the count
                        // check in onComplete catches them.
                        if (file.length() > 0) {
                            files.add(file);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // All or nothing: with three URLs and one empty file, 2 != 3, so the whole
                        // savePath directory is cleared and onError is called. An empty urlPaths
                        // completes at once and reports an empty list.
                        if (files.size() == downloadList.size()) {
                            callback.onFilesReady(files);
                        } else {
                            deleteFile(savePath);
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        t.printStackTrace();
                        // One failed download ends the merge, which cancels the others, and
                        // savePath is cleared the same way.
                        deleteFile(savePath);
                        callback.onError();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                });
    }


}
