/*
 * Feeds a list of Post objects into a RecyclerView. onCreateViewHolder inflates the post layout,
 * and the ViewHolder looks up its views once; onBindViewHolder copies one Post's fields into those
 * views and wires the row click to the listener passed at construction, which receives the Post
 * and its position. The list is held by reference, so a caller that changes it must notify the
 * adapter for the rows to update.
 */
package com.selrino.jarimawa3i9abbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    /**
     * Callback for a tapped row; the adapter calls it with the Post bound to that row and the
     * row's current layout position.
     */
    public interface RecyclerItemClickListner{
        void OnClickListner(Post post,int position);
    }
    private Context context;
    private List<Post> posts;
    private RecyclerItemClickListner listner;

    private int slectedPosition;
    public Adapter(Context context, List<Post> posts, RecyclerItemClickListner listner) {
        this.context = context;
        this.posts = posts;
        this.listner=listner;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.post,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final Post post= posts.get(position);
        holder.title.setText(post.getTitle());
        holder.kateb.setText("المؤلف : "+post.getKateb());
        holder.pages.setText("عدد الصفحات : "+post.getPages());
        holder.tasnif.setText("التصنيف : "+post.getTasnif());
        holder.bio.setText(post.getBio());
        holder.book.setText(post.getBook());
        // getImg holds a drawable resource id, and it is applied as the image view's background
        // rather than its source.
        holder.img.setBackgroundResource(post.getImg());

        // Each bind replaces the row's click listener, so a recycled row always reports the Post
        // now shown in it, not the one it held before.
        holder.bind(posts.get(position), listner);

    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

      TextView title , kateb , pages , tasnif,bio ,book;
      ImageView img;
      Button btn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.titleid);
            kateb=itemView.findViewById(R.id.katebid);
            pages=itemView.findViewById(R.id.pages);
            tasnif=itemView.findViewById(R.id.tasnif);
            bio=itemView.findViewById(R.id.bio);
            book=itemView.findViewById(R.id.book);
            img=itemView.findViewById(R.id.avatarbook);
            btn=itemView.findViewById(R.id.btnRead);
        }

        public void bind(final Post book,final RecyclerItemClickListner listner){

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, not bind time, so the reported
                    // position matches where the row sits when it is tapped.
                    listner.OnClickListner(book,getLayoutPosition());
                }
            });

        }
    }
    public void setSlectedPosition(int slectedPosition)
    {   this.slectedPosition=slectedPosition;
    }
    public int getSlectedPosition(){
        return slectedPosition;
    }
}
