#!/usr/bin/env bash
# The start: builds what is needed, then plays the game script (a file named here, or standard input)
# against AppActivity under Robolectric with the SDK server stand-in running (com.cocos.game.GameStart).
set -euo pipefail
cd "$(dirname "$0")/.."
script=""
[ $# -gt 0 ] && script=$(realpath "$1")
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
  -Djavax.net.ssl.trustStore=target/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.cocos.game.GameStart $script
