#!/usr/bin/env bash
# The start: builds what is needed, then plays the game script (a file named here, or standard input)
# against the launcher activity (the splash, which opens AppActivity) under Robolectric with the SDK
# server stand-in running (com.cocos.game.GameStart).
set -euo pipefail
cd "$(dirname "$0")/.."
# Settings of the SDK server stand-in (-Dsdkserver.initFlag=0x100 ...) go on to the JVM.
script=""
settings=()
for arg in "$@"; do
  case "$arg" in
    -D*) settings+=("$arg") ;;
    *) script=$(realpath "$arg") ;;
  esac
done
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
  -Djavax.net.ssl.trustStore=target/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit "${settings[@]}" \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.cocos.game.GameStart $script
