package unnamed;

import android.net.Uri;

import com.google.android.gms.internal.ads.zzfs;
import com.google.android.gms.internal.ads.zzfxu;
import com.google.android.gms.internal.ads.zzfy;
import com.google.android.gms.internal.ads.zzgu;

import java.io.IOException;
import java.util.Map;

/**
 * Serves one stream from two sources. Positions before splitPoint come from firstSource, positions
 * from splitPoint on come from secondSource.
 */
public final class SplitDataSource implements zzfs {
	public final zzfs firstSource;
	public final long splitPoint;
	public final zzfs secondSource;
	public long position;
	public Uri uri;

	public SplitDataSource(zzfs firstSource, int splitPoint, zzfs secondSource) {
		this.firstSource = firstSource;
		this.splitPoint = splitPoint;
		this.secondSource = secondSource;
	}

	@Override
	public final void zzf(zzgu transferListener) {
	}

	@Override
	public final long zzb(zzfy dataSpec) throws IOException {
		this.uri = dataSpec.zza;
		long firstLength = 0L;
		long length;
		long secondLength;
		zzfy firstSpec;
		// Only starts before splitPoint hit the first source, capped at splitPoint. Position 100,
		// length 50, split 120: first reads 100 to 120, 20 bytes.
		if (dataSpec.zze < this.splitPoint) {
			length = this.splitPoint - dataSpec.zze;
			if (dataSpec.zzf != -1L) {
				length = Math.min(dataSpec.zzf, length);
			}
			firstSpec = new zzfy(dataSpec.zza, dataSpec.zze, length, null);
		} else {
			firstSpec = null;
		}

		zzfy secondSpec = null;
		// If the data spec reads beyond the split point, add a request for the second source.
		if (dataSpec.zzf == -1L || dataSpec.zze + dataSpec.zzf > this.splitPoint) {
			long secondPosition = Math.max(this.splitPoint, dataSpec.zze);
			// Starts at splitPoint or later. In the same case it reads 100+50-120 = 30 bytes from
			// 120. -1 keeps the length open.
			length = dataSpec.zzf != -1L ? Math.min(dataSpec.zzf, dataSpec.zze + dataSpec.zzf - this.splitPoint) : -1;
			secondSpec = new zzfy(dataSpec.zza, secondPosition, length, null);
		}

		if (firstSpec != null) {
			firstLength = this.firstSource.zzb(firstSpec);
		}

		secondLength = 0L;
		if (secondSpec != null) {
			secondLength = this.secondSource.zzb(secondSpec);
		}

		// Holds the absolute stream position, not a count from zero, so zza can compare it with
		// splitPoint directly.
		this.position = dataSpec.zze;
		// A part that was not opened counts as 0 bytes. An unknown length on either side makes the
		// total unknown.
		if (firstLength == -1L || secondLength == -1L) {
			length = -1L;
		} else {
			// If both lengths are known, return their sum.
			length = firstLength + secondLength;
		}

		return length;
	}

	@Override
	public final int zza(byte[] buffer, int offset, int readLength) throws IOException {
		int bytesRead = 0;
		long count;
		// If the split point hasn't been reached yet, read from the first source.
		if (this.position < this.splitPoint) {
			// Capped so a single read never crosses splitPoint.
			count = Math.min(readLength, this.splitPoint - this.position);
			bytesRead = this.firstSource.zza(buffer, offset, (int) count);
			// -1 is the end marker, not a count: the first source ended before splitPoint.
			if (bytesRead == -1) {
				return -1;
			}
			this.position += bytesRead;
			offset += bytesRead;
			readLength -= bytesRead;
		}

		// Once past the split point, read the rest from the second source.
		if (this.position >= this.splitPoint) {
			count = this.secondSource.zza(buffer, offset, readLength);
			// At the end of the second source, report the bytes already read, or the end marker.
			if (count == -1L) {
				return bytesRead > 0 ? bytesRead : -1;
			}
			this.position += count;
			bytesRead += (int) count;
		}

		return bytesRead;
	}

	@Override
	public final Uri zzc() {
		return this.uri;
	}

	@Override
	public final void zzd() throws IOException {
		this.firstSource.zzd();
		this.secondSource.zzd();
	}

	@Override
	public final Map zze() {
		return zzfxu.zzd();
	}
}
