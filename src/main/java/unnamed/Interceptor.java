/*
 * An interceptor receives a Chain that gives the current request and its connect, write and read
 * timeouts. It can call proceed with a request to obtain a NetResponse.
 */
package unnamed;

/**
 * 责任链
 */

public interface Interceptor {
    NetResponse intercept(Chain chain);

    interface Chain {
        /**
         * 返回本链路里的request对象.
         */
        Request request();

        /**
         * 本链路沿着执行并返回一个响应结果.
         */
        NetResponse proceed(Request request);

        /**
         * 返回连接超时的时间
         */
        int getConnectTimeout();

        /**
         * 返回写入超时的时间
         */
        int getWriteTimeout();

        /**
         * 返回读取超时的时间
         */
        int getReadTimeout();
    }
}
